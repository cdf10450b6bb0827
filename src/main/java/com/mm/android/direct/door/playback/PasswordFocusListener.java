package com.mm.android.direct.door.playback;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.evoplusLite.R;

// the device of these windows went away: stop them and offer a refresh
class PasswordFocusListener implements Runnable {
	final PlaybackFragment fragment;
	final int deviceId;

	PasswordFocusListener(PlaybackFragment fragment, int deviceId) {
		this.fragment = fragment;
		this.deviceId = deviceId;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		for (int i = 0; i < 4; i++) {
			DirectBaseCamera camera = (DirectBaseCamera) fragment.playWindow.getCamera(i);
			if (camera != null && String.valueOf(deviceId).equals(camera.loginParam.deviceID)) {
				fragment.controller.stopAndRefresh(i, fragment.getString(R.string.dev_state_disconnected));
			}
		}
	}
}
