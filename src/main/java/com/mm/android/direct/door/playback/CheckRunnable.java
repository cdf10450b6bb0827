package com.mm.android.direct.door.playback;

import android.os.Bundle;

class CheckRunnable implements Runnable {
	CheckRunnable(PlaybackFragment fragment, Bundle args) {
	}

	@Override
	public void run() {
	}
}
