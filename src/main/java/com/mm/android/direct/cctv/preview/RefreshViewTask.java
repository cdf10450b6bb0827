/*
 * Closes the fragment's progress dialog when run and changes no other state.
 */
package com.mm.android.direct.cctv.preview;

class RefreshViewTask implements Runnable {
	
	final LivePreviewFragment fragment;

	RefreshViewTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dismissProgress();
	}
}
