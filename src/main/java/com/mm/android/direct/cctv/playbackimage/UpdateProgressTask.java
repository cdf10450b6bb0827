/*
 * Moves both seek bars to the given time, measured in seconds from the fragment's begin time.
 */
package com.mm.android.direct.cctv.playbackimage;

import com.company.NetSDK.NET_TIME;
import com.mm.c.codec.NetTimeUtil;

class UpdateProgressTask implements Runnable {
	final PlaybackPictureFragment fragment;
	final NET_TIME time;

    UpdateProgressTask(PlaybackPictureFragment outer, NET_TIME time) {
        this.fragment = outer;
        this.time = time;
    }

	@Override
	public void run() {
		// Updates are skipped while the portrait bar is pressed, so a drag is not overridden, or
		// while beginTime is null. For example, a begin time of 10:00:00 and a time of 10:01:30
		// give progress 90.
		if (!this.fragment.seekBar.isPressed() && this.fragment.beginTime != null) {
			this.fragment.seekBar.setProgress(NetTimeUtil.netTimeToEpochSeconds(this.time)
					- NetTimeUtil.netTimeToEpochSeconds(this.fragment.beginTime));
			this.fragment.seekBarHor.setProgress(NetTimeUtil.netTimeToEpochSeconds(this.time)
					- NetTimeUtil.netTimeToEpochSeconds(this.fragment.beginTime));
		}
	}
}
