/*
 * Reads and writes one device channel's video colour settings through VideoColorManager, and
 * touches only the first stuColor entry. loadConfig must run first, because it sets the device,
 * channel and channelColor that the other methods use.
 */
package com.mm.android.direct.cctv.videocolor;

import com.company.NetSDK.AV_CFG_ChannelVideoColor;
import com.company.NetSDK.AV_CFG_VideoColor;
import com.mm.device.DeviceInfo;
import com.mm.videocolor.VideoColorManager;

public class VideoColorConfig {

    private DeviceInfo loginHandle;
    private int channel;
    public AV_CFG_ChannelVideoColor channelColor;

    /**
     * Sets brightness, contrast, hue and saturation to 50, then writes them to the device at once.
     */
    public void resetDefaults() {
        AV_CFG_VideoColor avcfg_videocolor = channelColor.stuColor[0];
        avcfg_videocolor.nBrightness = 50;
        avcfg_videocolor.nContrast = 50;
        avcfg_videocolor.nHue = 50;
        avcfg_videocolor.nSaturation = 50;
        saveConfig();
    }

    public void loadConfig(DeviceInfo deviceInfo, int i) {
        this.loginHandle = deviceInfo;
        this.channel = i;
        // On later loads the same object is reused and passed to getVideoColor again.
        if (channelColor == null) {
            channelColor = new AV_CFG_ChannelVideoColor();
        }
        VideoColorManager.getInstance().getVideoColor(this.loginHandle, this.channel, channelColor);
    }

    public void saveConfig() {
        VideoColorManager.getInstance().setVideoColor(this.loginHandle, this.channel, channelColor);
    }

    public AV_CFG_VideoColor getColor() {
        return channelColor.stuColor[0];
    }
}
