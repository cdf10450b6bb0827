/*
 * When the popup is dismissed, clears the StreamConfigView's result listener so later save or load
 * results no longer reach ConfigResultCallback.
 */
package com.mm.android.direct.cctv.preview;

import android.widget.PopupWindow;

import com.mm.android.direct.commonmodule.widget.StreamConfigView;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final ChannelPopupClickListener owner;
	final StreamConfigView popup;

	PopupDismissListener(ChannelPopupClickListener owner, StreamConfigView popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		popup.setConfigListener(null);

	}
}
