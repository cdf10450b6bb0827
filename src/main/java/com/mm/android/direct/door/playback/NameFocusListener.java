package com.mm.android.direct.door.playback;

class NameFocusListener implements Runnable {
	final PlaybackFragment fragment;

	NameFocusListener(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PlaybackFragment.access$5600(fragment, fragment.playWindow.getSelectedWindowIndex());
	}
}
