/*
 * Clears both seek bars and sets all four time labels to zero. It then redraws the bars.
 */
package com.mm.android.direct.cctv.playbackimage;

class ResetTimeTask implements Runnable {
	final PlaybackPictureFragment fragment;

    ResetTimeTask(PlaybackPictureFragment outer) {
        this.fragment = outer;
    }

	@Override
	public void run() {
		this.fragment.seekBar.reset();
		this.fragment.seekBarHor.reset();
		this.fragment.startTime.setText("00:00:00");
		this.fragment.startTimeHor.setText("00:00:00");
		this.fragment.endTime.setText("00:00:00");
		this.fragment.endTimeHor.setText("00:00:00");
		// invalidate is called after reset so the cleared progress is drawn.
		this.fragment.seekBar.invalidate();
		this.fragment.seekBarHor.invalidate();
	}
}
