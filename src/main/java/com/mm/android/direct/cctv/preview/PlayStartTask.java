/*
 * Reads the controller's play state when run and posts it, with this task, to the fragment's
 * handler as a PlayStartUiTask.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PlayStartTask implements Runnable {
	
	final LivePreviewFragment fragment;

	final int position;

	final View view;

	PlayStartTask(LivePreviewFragment fragment, int position, View view) {
		this.fragment = fragment;
		this.position = position;
		this.view = view;
	}

	@Override
	public void run() {
		int result=fragment.controller.getPlayState();
		fragment.handler.post(new PlayStartUiTask(this, result));
	}
}
