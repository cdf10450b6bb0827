package com.mm.android.direct.door.playback;

class CutDownloadRunnable implements Runnable {
	CutDownloadRunnable(PlaybackFragment fragment) {
	}

	@Override
	public void run() {
	}
}
