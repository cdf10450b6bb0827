package com.mm.android.direct.door.playback;

class PlaybackFragmentUpdateRunnable implements Runnable {
	PlaybackFragmentUpdateRunnable(PlaybackFragment fragment) {
	}

	@Override
	public void run() {
	}
}
