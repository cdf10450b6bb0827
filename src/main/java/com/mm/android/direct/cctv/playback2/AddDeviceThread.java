package com.mm.android.direct.cctv.playback2;

import android.widget.PopupWindow;

/** The close-window drop area hides: it is no longer the target. */
class AddDeviceThread implements PopupWindow.OnDismissListener {
	final PlaybackFragment fragment;

	AddDeviceThread(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.popupWindow.getContentView().setSelected(false);
	}
}
