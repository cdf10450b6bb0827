/*
 * Reads the controller's play state when run, then posts that state, together with this task's
 * window position and view, to the fragment's handler as a DeviceStatusUiTask.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class DeviceStatusTask implements Runnable {
	
	final LivePreviewFragment fragment;

	final int position;

	final View view;

	DeviceStatusTask(LivePreviewFragment fragment, int position, View view) {
		this.fragment = fragment;
		this.position = position;
		this.view = view;
	}

	@Override
	public void run() {
		int result=fragment.controller.getPlayState();
		fragment.handler.post(new DeviceStatusUiTask(this, result));
	}
}
