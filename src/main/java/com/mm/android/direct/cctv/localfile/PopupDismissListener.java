/*
 * Popup dismiss callback that does nothing; the stored fragment is not used.
 */
package com.mm.android.direct.cctv.localfile;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final BaseImageFragment fragment;

	PopupDismissListener(BaseImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
	}

}
