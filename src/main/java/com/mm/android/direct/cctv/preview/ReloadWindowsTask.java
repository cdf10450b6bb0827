/*
 * Closes the fragment's progress dialog when run and changes nothing else.
 */
package com.mm.android.direct.cctv.preview;

class ReloadWindowsTask implements Runnable {
	
	final LivePreviewFragment fragment;

	ReloadWindowsTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissProgress();
	}
}
