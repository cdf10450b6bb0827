/*
 * Hands the stored list to the controller's restoreCameras when run; this class holds the list by
 * reference.
 */
package com.mm.android.direct.cctv.preview;

import java.util.ArrayList;

class ListApplyTask implements Runnable {
	
	final LivePreviewFragment fragment;
	
	final ArrayList list;

	ListApplyTask(LivePreviewFragment fragment, ArrayList list) {
		this.fragment = fragment;
		this.list = list;
	}
	
	@Override
	public void run() {
		fragment.controller.restoreCameras(list);
	}
}
