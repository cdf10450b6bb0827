package com.mm.android.direct.door.playback;

import com.mm.android.direct.evoplusLite.R;

class SaveRunnable implements Runnable {
	final PlaybackFragment fragment;
	final int windowIndex;

	SaveRunnable(PlaybackFragment fragment, int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		fragment.controller.stopAndRefresh(windowIndex, fragment.getString(R.string.common_connect_failed));
	}
}
