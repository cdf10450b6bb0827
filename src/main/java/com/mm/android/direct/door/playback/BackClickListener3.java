package com.mm.android.direct.door.playback;

import com.mm.android.direct.cctv.playback2.AlarmBoxDismissListener;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;

import java.util.ArrayList;

// shows a window's records and position on both time bars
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
	@SuppressWarnings("unchecked")
	public void run() {
		ArrayList<ClipRect> clips = PlaybackFragment.access$5500(fragment, record.getRecordFiles(), record.getStartDate());
		for (DateSeekBar bar : new DateSeekBar[] { fragment.mainSeekBar, fragment.subSeekBar }) {
			bar.setWinIndex(windowIndex);
			bar.setStartDate(record.getStartDate());
			bar.setClipRects(clips);
			bar.setProgress(record.getProgress());
		}
	}
}
