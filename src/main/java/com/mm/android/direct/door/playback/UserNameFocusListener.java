package com.mm.android.direct.door.playback;

class UserNameFocusListener implements Runnable {
	UserNameFocusListener(PlaybackFragment fragment, int windowIndex) {
	}

	@Override
	public void run() {
	}
}
