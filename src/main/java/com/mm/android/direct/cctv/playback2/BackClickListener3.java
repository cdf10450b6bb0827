package com.mm.android.direct.cctv.playback2;

import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;

import java.util.ArrayList;

/** Shows the records of a window on the time bars. */
class BackClickListener3 implements Runnable {
	final PlaybackFragment fragment;
	final AlarmBoxDismissListener record;
	final int windowIndex;

	BackClickListener3(PlaybackFragment fragment, AlarmBoxDismissListener record, int windowIndex) {
		this.fragment = fragment;
		this.record = record;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		ArrayList<ClipRect> clips = fragment.toTimeBarItems(record.getRecordFiles(), record.getStartDate());
		for (DateSeekBar bar : new DateSeekBar[] { fragment.seekBar, fragment.seekBarHor }) {
			bar.setWinIndex(windowIndex);
			bar.setStartDate(record.getStartDate());
			bar.setClipRects(clips);
			bar.setProgress(record.getProgress());
		}
	}
}
