package com.mm.android.direct.door.playback;

import com.mm.android.direct.cctv.playback2.AlarmBoxDismissListener;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;

// redraws the time bars for the selected window
class PlaybackFragmentUpdateRunnable implements Runnable {
	final PlaybackFragment fragment;

	PlaybackFragmentUpdateRunnable(PlaybackFragment fragment) {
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
		for (DateSeekBar bar : new DateSeekBar[] { fragment.mainSeekBar, fragment.subSeekBar }) {
			bar.setWinIndex(index);
			bar.setClipRects(null);
			bar.setProgress(0);
		}
	}
}
