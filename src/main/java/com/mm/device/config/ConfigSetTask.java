/*
 * Logs in through LoginTask in the background, writes one config command for one channel with
 * SetConfig, and passes the resulting code to the listener on the main thread in onPostExecute.
 */
package com.mm.device.config;

import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class ConfigSetTask extends LoginTask {
    private ConfigSetListener listener;
    private int channel;
    private Object data;
    private int command;

    public ConfigSetTask(DeviceInfo dev, int channel, int cmd, Object data, ConfigSetListener listener) {
        super();
        this.channel = channel;
        this.device = dev;
        this.command = cmd;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... strings) {
        int code = 0;

        // Waits up to 5000 ms; on failure the code becomes the SDK's last error, so 0 alone means
        // success.
        if (!INetSDK.SetConfig(handle.handle, command, channel, data, 5000, null, null)) {
            code = INetSDK.GetLastError();
        }

        return code;
    }

    /**
     * Does nothing when no listener was given.
     */
    protected void dispatchResult(Integer integer) {
        if (listener != null) {
            listener.onSetResult(integer);
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        dispatchResult(integer);
    }
}
