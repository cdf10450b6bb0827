/*
 * Writes the given start and end time strings to both the portrait and horizontal labels, then
 * redraws both seek bars.
 */
package com.mm.android.direct.cctv.playbackimage;

class SetTimeTextTask implements Runnable {
	final PlaybackPictureFragment fragment;
	final String startText;
	final String endText;

    SetTimeTextTask(PlaybackPictureFragment outer, String start, String end) {
        this.fragment = outer;
        this.startText = start;
        this.endText = end;
    }

	@Override
	public void run() {
		this.fragment.startTime.setText(this.startText);
		this.fragment.startTimeHor.setText(this.startText);
		this.fragment.endTime.setText(this.endText);
		this.fragment.endTimeHor.setText(this.endText);
		this.fragment.seekBar.invalidate();
		this.fragment.seekBarHor.invalidate();
	}
}
