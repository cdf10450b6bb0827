/*
 * UI task that clears both seek bars and sets every start, end and current time label, in portrait
 * and landscape, to 00:00:00. It then redraws the bars.
 */
package com.mm.android.direct.cctv.localfile;

class ZeroTimeRunnable implements Runnable {
	
	final FilePlayBackActivity activity;
	
	ZeroTimeRunnable( FilePlayBackActivity activity ) {
		this.activity = activity;
	}

	@Override
    public void run() {
    	activity.seekBar.reset();
		activity.seekBarHor.reset();
	
		activity.startTimeText.setText("00:00:00");
		activity.startTimeTextHor.setText("00:00:00");
		activity.endTimeText.setText("00:00:00");
		activity.endTimeTextHor.setText("00:00:00");
		activity.currentTimeText.setText("00:00:00");
		activity.currentTimeTextHor.setText("00:00:00");
	
		activity.seekBar.invalidate();
		activity.seekBarHor.invalidate();
    }

}
