/*
 * Returns the playback view to its idle look. It frees the current snapshot and zeroes the time
 * labels and seek bars. It also puts back the placeholder image and backgrounds, clears the
 * gesture thumbnails and the status text, and shows the play icon again.
 */
package com.mm.android.direct.cctv.playbackimage;

import android.widget.ImageView;

import com.mm.android.direct.evoplusLite.R;

class ResetViewTask implements Runnable {
	final PlaybackPictureFragment fragment;

    ResetViewTask(PlaybackPictureFragment outer) {
        this.fragment = outer;
    }

	@Override
	public void run() {
		// The image view is detached from the bitmap before recycle, so it never draws a recycled
		// bitmap. The field is then nulled so later resets skip this block.
		if (this.fragment.snapshot != null) {
			if (this.fragment.source != null) {
				this.fragment.source.setImageBitmap(null);
			}
			this.fragment.snapshot.recycle();
			this.fragment.snapshot = null;
		}
		this.fragment.startTime.setText("00:00:00");
		this.fragment.startTimeHor.setText("00:00:00");
		this.fragment.endTime.setText("00:00:00");
		this.fragment.endTimeHor.setText("00:00:00");
		this.fragment.seekBar.reset();
		this.fragment.seekBarHor.reset();
		this.fragment.source.setImageBitmap(null);
		this.fragment.source.setImageResource(R.drawable.livepreview_body_openvideo_n);
		// With no channel, the placeholder icon set just above is removed again, leaving only the
		// background.
		if (this.fragment.noChannel) {
			this.fragment.source.setImageBitmap(null);
		}
		this.fragment.source.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
		// selectedGesture counts from 1 and matches index selectedGesture - 1. For example, 2
		// highlights view 1, and 0 highlights none of the three.
		for (int i = 0; i < 3; i++) {
			this.fragment.gestureViews[i].setBitmap(null);
			if (i == this.fragment.selectedGesture - 1) {
				this.fragment.gestureViews[i]
						.setBackgroundResource(R.drawable.livepreview_body_videobg_h);
			} else {
				this.fragment.gestureViews[i]
						.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
			}
		}
		this.fragment.source.setScaleType(ImageView.ScaleType.CENTER);
		this.fragment.source.setAdjustViewBounds(false);
		this.fragment.smartpicText.setText("");
		this.fragment.playButton.setImageResource(R.drawable.playback_play_s);
		this.fragment.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
	}
}
