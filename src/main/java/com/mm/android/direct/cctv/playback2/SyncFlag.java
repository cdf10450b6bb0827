package com.mm.android.direct.cctv.playback2;

import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;

/** Redraws the time bars for the selected window: its records, or an empty bar. */
class SyncFlag implements Runnable {
	final PlaybackFragment fragment;

	SyncFlag(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.playWindow == null) {
			return;
		}
		int index = fragment.playWindow.getSelectedWindowIndex();
		AlarmBoxDismissListener record = fragment.playWindow.getCamera(index) == null ? null
				: (AlarmBoxDismissListener) fragment.playWindow.getFlag(index, "winCell");
		if (record != null) {
			new BackClickListener3(fragment, record, index).run();
			return;
		}
		for (DateSeekBar bar : new DateSeekBar[] { fragment.seekBar, fragment.seekBarHor }) {
			bar.setWinIndex(index);
			bar.setClipRects(null);
			bar.setProgress(0);
		}
	}
}
