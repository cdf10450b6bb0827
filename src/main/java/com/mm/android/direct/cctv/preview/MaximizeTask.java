/*
 * Chooses by windowIndex: 1 sets the fragment's maximized flag and maximizes window 0, and any
 * other value, for example 4, is passed to changeWindowLayout.
 */
package com.mm.android.direct.cctv.preview;

class MaximizeTask implements Runnable {

	final LivePreviewFragment fragment;
	final int windowIndex;

	MaximizeTask(LivePreviewFragment fragment, int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		if (windowIndex == 1) {
			fragment.maximized = true;
			fragment.playWindow.maximizeWindow(0);
		} else {
			fragment.changeWindowLayout(windowIndex);
		}
	}
}
