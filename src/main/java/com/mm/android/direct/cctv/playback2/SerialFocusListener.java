package com.mm.android.direct.cctv.playback2;

/** Moves the time bars to the playing time (seconds from the day start). */
class SerialFocusListener implements Runnable {
	final PlaybackFragment fragment;
	final float progress;

	SerialFocusListener(PlaybackFragment fragment, float progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (!fragment.seekBar.isPressed() && !fragment.seekBarHor.isPressed()) {
			fragment.seekBar.setProgress(progress);
			fragment.seekBarHor.setProgress(progress);
		}
	}
}
