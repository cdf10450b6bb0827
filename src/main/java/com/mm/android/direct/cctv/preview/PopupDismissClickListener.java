/*
 * Closes the fragment's favorite popup on any click; the clicked view itself is not used.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	
	final LivePreviewFragment fragment;

	PopupDismissClickListener(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		fragment.favoritePopup.dismiss();
	}
}
