/*
 * Runs the fragment's push-play handling every time it is executed.
 */
package com.mm.android.direct.cctv.preview;

class PanelRefreshTask implements Runnable {
	
	final LivePreviewFragment fragment;

	PanelRefreshTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(!fragment.pendingRefresh){
		}
		fragment.handlePushPlay();
	}
}
