/*
 * Runnable that moves both seek bars to the given playback time, as seconds elapsed since the
 * fragment's beginTime.
 */
package com.mm.android.direct.door.playback.playbackimage;

import com.company.NetSDK.NET_TIME;
import com.mm.c.codec.NetTimeUtil;

class ProgressUpdateTask implements Runnable {

    final PlaybackPictureFragment fragment;
    final NET_TIME time;

    ProgressUpdateTask(PlaybackPictureFragment fragment, NET_TIME time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void run() {
        // Skipped while the user presses the seek bar, so a drag is not overwritten, and also
        // skipped while beginTime is null. For example, a time of 10:02:30 with a beginTime of
        // 10:00:00 sets both bars to 150.
        if(!this.fragment.seekBar.isPressed() && this.fragment.beginTime != null) {
            this.fragment.seekBar.setProgress((int) (NetTimeUtil.netTimeToEpochSeconds(this.time) - NetTimeUtil.netTimeToEpochSeconds(this.fragment.beginTime)));
            this.fragment.seekBarHor.setProgress((int) (NetTimeUtil.netTimeToEpochSeconds(this.time) - NetTimeUtil.netTimeToEpochSeconds(this.fragment.beginTime)));
        }
    }
}
