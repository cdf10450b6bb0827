/*
 * Holds a window position and the tapped view; when run, it posts a PlaySwitchUiTask to the
 * fragment's handler so the UI work happens there.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PlaySwitchTask implements Runnable {
	
	final LivePreviewFragment fragment;

	final int position;

	final View view;

	PlaySwitchTask(LivePreviewFragment fragment, int position, View view) {
		this.fragment = fragment;
		this.position = position;
		this.view = view;
	}

	@Override
	public void run() {
		fragment.handler.post(new PlaySwitchUiTask(this));
	}
}
