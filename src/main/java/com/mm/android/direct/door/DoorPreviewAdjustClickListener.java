/*
 * Forwards any tap to the fragment's autoAnswer method, without looking at which view was tapped.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorPreviewAdjustClickListener implements View.OnClickListener {
	final DoorPreviewFragment fragment;
	
	DoorPreviewAdjustClickListener(DoorPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.autoAnswer();
	}
}
