package com.mm.android.direct.door.playback;

import android.widget.PopupWindow;

class AddDeviceThread implements PopupWindow.OnDismissListener {
	AddDeviceThread(PlaybackFragment fragment) {
	}

	@Override
	public void onDismiss() {
	}
}
