/*
 * UI task that sets the portrait and landscape seek bars back to progress zero and then resets
 * both.
 */
package com.mm.android.direct.cctv.localfile;

class ResetProgressRunnable implements Runnable {
	
	final FilePlayBackActivity activity;
	
	ResetProgressRunnable( FilePlayBackActivity activity ) {
		this.activity = activity;
	}

	@Override
    public void run() {
    	activity.seekBar.setProgress(0.0F);
		activity.seekBarHor.setProgress(0.0F);
	
		activity.seekBar.reset();
		activity.seekBarHor.reset();
    }

}
