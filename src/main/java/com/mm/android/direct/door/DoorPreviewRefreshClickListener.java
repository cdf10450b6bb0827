/*
 * Forwards any tap to the fragment's resetPreview method; the clicked view is not used.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorPreviewRefreshClickListener implements View.OnClickListener {
	final DoorPreviewFragment fragment;
	
	DoorPreviewRefreshClickListener(DoorPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.resetPreview();
	}
}
