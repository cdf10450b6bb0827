/*
 * Runnable that starts playback on the fragment's player for one device, channel and time range.
 * The arguments are fixed when the task is built.
 */
package com.mm.android.direct.cctv.playbackimage;

import com.company.NetSDK.NET_TIME;
import com.mm.device.DeviceInfo;

class PlaybackStartTask implements Runnable {
	final PlaybackPictureFragment fragment;
	final DeviceInfo device;
	final int channel;
	final NET_TIME startTime;
	final NET_TIME endTime;

    PlaybackStartTask(PlaybackPictureFragment outer, DeviceInfo device, int channel, NET_TIME startTime, NET_TIME endTime) {
        this.fragment = outer;
        this.device = device;
        this.channel = channel;
        this.startTime = startTime;
        this.endTime = endTime;
    }

	@Override
	public void run() {
		// The call runs on whichever thread executes this task, using the player the fragment
		// holds at that moment.
		this.fragment.player.startPlayback(this.device, this.channel, this.startTime, this.endTime);
	}
}
