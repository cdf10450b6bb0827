/*
 * Forwards a tap to the fragment's openDeviceList with the "multiopen" argument, ignoring the
 * clicked view.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorPreviewMultiOpenClickListener implements View.OnClickListener {
	final DoorPreviewFragment fragment;
	
	DoorPreviewMultiOpenClickListener(DoorPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.openDeviceList("multiopen");
	}
}
