/*
 * Holds a window position and the tapped view; when run, it posts a PlayMaximizeUiTask to the
 * fragment's handler so the UI changes happen there.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PlayMaximizeTask implements Runnable {
	
	final LivePreviewFragment fragment;

	final int position;

	final View view;

	PlayMaximizeTask(LivePreviewFragment fragment, int position, View view) {
		this.fragment = fragment;
		this.position = position;
		this.view = view;
	}

	@Override
	public void run() {
		fragment.handler.post(new PlayMaximizeUiTask(this));
	}
}
