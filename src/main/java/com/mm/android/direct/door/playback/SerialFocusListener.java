package com.mm.android.direct.door.playback;

class SerialFocusListener implements Runnable {
	final PlaybackFragment fragment;
	final float progress;

	SerialFocusListener(PlaybackFragment fragment, float progress) {
		this.fragment = fragment;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (!fragment.mainSeekBar.isPressed() && !fragment.subSeekBar.isPressed()) {
			fragment.mainSeekBar.setProgress(progress);
			fragment.subSeekBar.setProgress(progress);
		}
	}
}
