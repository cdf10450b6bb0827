/*
 * UI task that moves both seek bars to a playback time, measured from the file's start time. It
 * shows the time on both current-time labels.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.Api.Time;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;

import java.util.ArrayList;

class UpdateTimeRunnable implements Runnable {

	final FilePlayBackActivity activity;
	final Time time;

	UpdateTimeRunnable(FilePlayBackActivity activity, Time time) {
		this.activity = activity;
		this.time = time;
	}

	@Override
	public void run() {
		// The offset is the difference of the two toSeconds values; for example, 36000 and 36090
		// give 90. That creates one clip from 0 to 90 and sets progress to 90.
		int current = (int) (time.toSeconds() - activity.startTime.toSeconds());
		ArrayList<ClipRect> clipRects = new ArrayList<ClipRect>();
		clipRects.add(new ClipRect(0L, current));
		activity.seekBar.setClipRects(clipRects);
		activity.seekBarHor.setClipRects(clipRects);
		activity.seekBar.setProgress(current);
		activity.seekBarHor.setProgress(current);
		activity.currentTimeText.setText(time.toShortString());
		activity.currentTimeTextHor.setText(time.toShortString());
	}

}
