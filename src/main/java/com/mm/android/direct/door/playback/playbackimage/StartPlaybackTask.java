/*
 * Runnable that keeps a device, a channel and a start/end time range given at construction. When
 * run, it asks the fragment's playback controller to start playback with them.
 */
package com.mm.android.direct.door.playback.playbackimage;

import com.company.NetSDK.NET_TIME;
import com.mm.device.DeviceInfo;

class StartPlaybackTask implements Runnable {

    final PlaybackPictureFragment fragment;
    final DeviceInfo device;
    final int channel;
    final NET_TIME startTime;
    final NET_TIME endTime;

    StartPlaybackTask(PlaybackPictureFragment fragment, DeviceInfo device, int channel, NET_TIME start, NET_TIME end) {
        this.fragment = fragment;
        this.device = device;
        this.channel = channel;
        this.startTime = start;
        this.endTime = end;
    }

    @Override
    public void run() {
        // The fields are final, so running the same task again starts the same device, channel and
        // range.
        this.fragment.playbackController.start(this.device, this.channel, this.startTime, this.endTime);
    }
}
