package com.mm.android.direct.door.playback;

import android.widget.PopupWindow;

class AddDeviceThread implements PopupWindow.OnDismissListener {
	final PlaybackFragment fragment;

	AddDeviceThread(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.deletePopup.getContentView().setSelected(false);
	}
}
