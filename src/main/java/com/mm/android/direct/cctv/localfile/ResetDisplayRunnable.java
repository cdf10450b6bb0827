/*
 * UI task that resets the portrait and landscape seek bars to progress zero with DVR mode off. It
 * writes the given start and end texts to both sets of labels and sets the current-time labels to
 * the start text. Both bars are then redrawn.
 */
package com.mm.android.direct.cctv.localfile;

class ResetDisplayRunnable implements Runnable {
	
	final FilePlayBackActivity activity;
	final String startText;
	final String endText;
	
	ResetDisplayRunnable( FilePlayBackActivity activity, String startText, String endText ) {
		this.activity = activity;
		this.startText = startText;
		this.endText = endText;
	}


	@Override
    public void run() {
    	activity.seekBar.setDVR(false);
		activity.seekBarHor.setDVR(false);
		activity.seekBar.setProgress(0.0F);
		activity.seekBarHor.setProgress(0.0F);
	
		activity.startTimeText.setText(startText);
		activity.startTimeTextHor.setText(startText);
		activity.endTimeText.setText(endText);
		activity.endTimeTextHor.setText(endText);
		activity.currentTimeText.setText(startText);
		activity.currentTimeTextHor.setText(startText);
	
		activity.seekBar.invalidate();
		activity.seekBarHor.invalidate();
    }

}
