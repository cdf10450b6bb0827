/*
 * Single shared object that starts tasks to get or set a channel's video color. It forwards each
 * integer result to the registered VideoColorListener and reports nothing while no listener is
 * set.
 */
package com.mm.videocolor;

import com.company.NetSDK.AV_CFG_ChannelVideoColor;
import com.mm.device.DeviceInfo;

public class VideoColorManager implements VideoColorGetCallback, VideoColorSetCallback {
    private static VideoColorManager instance = null;
    private VideoColorListener listener = null;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized VideoColorManager getInstance() {
        if (null == instance) {
            instance = new VideoColorManager();
        }

        return instance;
    }

    public void setListener(VideoColorListener listener) {
        this.listener = listener;
    }

    /**
     * 获取视频色彩
     */
    public void getVideoColor(DeviceInfo device, int channel, AV_CFG_ChannelVideoColor color) {
        // Channel -1 is rejected without starting a task. The listener, if any, receives -1
        // through onColorGet at once.
        if (channel == -1) {
            if (listener != null) {

                listener.onColorGet(-1);
            }
            return;
        }

        VideoColorGetTask task = new VideoColorGetTask(device, channel, color, this);
        task.execute();
    }

    @Override
    public void onColorGetResult(int result) {
        if (listener != null) {
            listener.onColorGet(result);
        }
    }

    /**
     * 设置视频色彩
     */
    public void setVideoColor(DeviceInfo device, int channel, AV_CFG_ChannelVideoColor color) {
        VideoColorSetTask task = new VideoColorSetTask(device, channel, color, this);
        task.execute();
    }

    @Override
    public void onColorSetResult(int result) {
        if (listener != null) {
            listener.onColorSet(result);
        }
    }
}
