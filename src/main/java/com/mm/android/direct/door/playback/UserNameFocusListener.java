package com.mm.android.direct.door.playback;

import com.mm.android.direct.cctv.playback2.AlarmBoxDismissListener;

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
				fragment.mainSeekBar.setProgress(record.getProgress());
				fragment.subSeekBar.setProgress(record.getProgress());
			}
			PlaybackFragment.access$5600(fragment, windowIndex);
		}
	}
}
