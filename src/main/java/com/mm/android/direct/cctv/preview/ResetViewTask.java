/*
 * Closes the fragment's progress dialog when run; no other fragment state changes.
 */
package com.mm.android.direct.cctv.preview;

class ResetViewTask implements Runnable {
	
	final LivePreviewFragment fragment;

	ResetViewTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissProgress();
	}
}
