package com.mm.android.direct.door.playback;

class NameFocusListener implements Runnable {
	NameFocusListener(PlaybackFragment fragment) {
	}

	@Override
	public void run() {
	}
}
