package com.mm.android.direct.door.playback;

class SaveRunnable implements Runnable {
	SaveRunnable(PlaybackFragment fragment, int windowIndex) {
	}

	@Override
	public void run() {
	}
}
