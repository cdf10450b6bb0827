/*
 * Writes one channel's colour settings to a logged-in device as its VideoColor configuration and
 * reports the result code through a callback. executeWithHandle builds the update from the
 * constructor's fields; onPostExecute forwards the code.
 */
package com.mm.videocolor;

import com.company.NetSDK.AV_CFG_ChannelVideoColor;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.config.ConfigRequester;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;
import com.mm.model.IntHolder;
import com.mm.model.TaggedValue;

public class VideoColorSetTask extends LoginTask {
    private int channel;
    private AV_CFG_ChannelVideoColor color;
    private VideoColorSetCallback callback;

    public VideoColorSetTask(DeviceInfo device, int channel, AV_CFG_ChannelVideoColor color, VideoColorSetCallback callback){
        this.device = device;
        this.channel = channel;
        this.color = color;
        this.callback = callback;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... strings) {
        int result = 0;

        // The update names the VideoColor setting, carries the channel index in type and the
        // colour object as data.
        TaggedValue update = new TaggedValue();
        update.name = "VideoColor";
        update.type = channel;
        update.data = color;

        IntHolder restartFlag = new IntHolder();
        boolean ret = ConfigRequester.getInstance().setNewDevConfig(handle.handle, update, restartFlag);
        if (!ret) {
            // Success gives 0; on failure the SDK's last error code is returned, not a code taken
            // from the request.
            result = INetSDK.GetLastError();
        }

        return result;
    }

    protected void notifyResult(Integer result) {
        if (callback != null) {

            callback.onColorSetResult(result);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {

        notifyResult(result);
    }
}
