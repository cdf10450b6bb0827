/*
 * Reads one channel's VideoColor configuration from a logged-in device into a colour object and
 * reports the result code through a callback. The object given to the constructor is wrapped as
 * the request payload; the callback receives only the code.
 */
package com.mm.videocolor;

import com.company.NetSDK.AV_CFG_ChannelVideoColor;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.config.ConfigRequester;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class VideoColorGetTask extends LoginTask {
    private int channel;
    private AV_CFG_ChannelVideoColor color;
    private VideoColorGetCallback callback;

    public VideoColorGetTask(DeviceInfo device, int channel, AV_CFG_ChannelVideoColor color, VideoColorGetCallback callback){
        this.device = device;
        this.channel = channel;
        this.color = color;
        this.callback = callback;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... strings) {
        int result = 0;

        // With no colour object supplied a new one is made, which the callback never receives.
        if (this.color == null) {
            this.color = new AV_CFG_ChannelVideoColor();
        }

        NamedValue query = new NamedValue();
        query.text = "VideoColor";
        query.number = channel;

        CodePayload payload = new CodePayload();
        payload.payload = color;

        boolean ret = ConfigRequester.getInstance().getNewDevConfig(handle.handle, query, payload);
        if (!ret) {
            // On failure the request's own code in the payload becomes the result; success gives
            // 0.
            result = payload.code;
        }

        return result;
    }

    protected void notifyResult(Integer result) {
        if (callback != null) {

            callback.onColorGetResult(result);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {

        notifyResult(result);
    }
}
