/*
 * Refreshes one window's state with the given flag, then refreshes the toolbar so the toolbar
 * reflects the updated window.
 */
package com.mm.android.direct.cctv.preview;

class RefreshTask implements Runnable {

	final LivePreviewFragment fragment;
	final boolean flag;
	final int windowIndex;

	RefreshTask(LivePreviewFragment fragment, boolean flag, int windowIndex) {
		this.fragment = fragment;
		this.flag = flag;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		fragment.refreshWindow(flag, windowIndex);
		fragment.refreshToolbar();
	}
}
