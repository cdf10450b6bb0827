package com.mm.android.direct.cctv.playback2;

import com.mm.android.direct.evoplusLite.R;

/** The device refused the playback for another reason than rights: the window stops and offers a refresh. */
class SaveRunnable implements Runnable {
	final PlaybackFragment fragment;
	final int windowIndex;

	SaveRunnable(PlaybackFragment fragment, int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		fragment.presenter.stopAndRefresh(windowIndex, fragment.getString(R.string.common_connect_failed));
	}
}
