/*
 * Popup dismiss listener whose callback is empty, so closing the popup changes no state.
 */
package com.mm.android.direct.cctv.localfile;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
	
	final BaseVideoFragment fragment;
	
	PopupDismissListener2(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onDismiss() {
    }
}
