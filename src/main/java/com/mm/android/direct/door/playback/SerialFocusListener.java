package com.mm.android.direct.door.playback;

class SerialFocusListener implements Runnable {
	SerialFocusListener(PlaybackFragment fragment, float progress) {
	}

	@Override
	public void run() {
	}
}
