/*
 * Starts asynchronous playback in one play window, wrapped as a Runnable so the call can be posted
 * and run later.
 */
package com.mm.android.direct.cctv.preview;

class PlayAsyncTask implements Runnable {

	final LivePreviewFragment fragment;
	final int windowIndex;

	PlayAsyncTask(LivePreviewFragment fragment, final int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		fragment.playWindow.playAsync(windowIndex);
	}
}
