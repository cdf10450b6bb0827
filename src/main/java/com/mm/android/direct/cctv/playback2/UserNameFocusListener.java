package com.mm.android.direct.cctv.playback2;

/** A window played to its end: the time bars go back to its first record. */
class UserNameFocusListener implements Runnable {
	final PlaybackFragment fragment;
	final int windowIndex;

	UserNameFocusListener(PlaybackFragment fragment, int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		if (windowIndex == fragment.playWindow.getSelectedWindowIndex()) {
			AlarmBoxDismissListener record = (AlarmBoxDismissListener) fragment.playWindow.getFlag(windowIndex, "winCell");
			if (record != null) {
				fragment.seekBar.setProgress(record.getProgress());
				fragment.seekBarHor.setProgress(record.getProgress());
			}
			fragment.updatePlayButtons(windowIndex);
		}
	}
}
