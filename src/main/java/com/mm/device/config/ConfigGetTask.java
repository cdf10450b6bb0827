/*
 * Reads one device configuration through the SDK's GetConfig call for a given command and channel,
 * using the caller-supplied data object as the target. Once given a login handle,
 * executeWithHandle produces a result code. onPostExecute then forwards that code, the channel and
 * the same data object to the listener.
 */
package com.mm.device.config;

import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class ConfigGetTask extends LoginTask {
    private ConfigGetListener listener;
    private int channel;
    private Object data;
    private int command;

    public ConfigGetTask(DeviceInfo dev, int channel, int cmd, Object data, ConfigGetListener listener) {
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
        // A false return is replaced by the SDK's last error code, and success leaves the code at
        // 0.
        if (!INetSDK.GetConfig(handle.handle,
                command, channel, data, 5000, null)) {
            code = INetSDK.GetLastError();
        }
        return code;
    }

    protected void dispatchResult(Integer integer) {
        // With no listener set, the result is dropped.
        if (listener != null) {
            listener.onGetResultWithData(integer, channel, data);
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        dispatchResult(integer);
    }
}
