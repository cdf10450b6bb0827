package com.mm.android.direct.door.playback;

class PasswordFocusListener implements Runnable {
	PasswordFocusListener(PlaybackFragment fragment, int deviceId) {
	}

	@Override
	public void run() {
	}
}
