/*
 * Reads one new-interface configuration by name through NetConfigSdk.fetchNewDevConfig.
 * executeWithHandle builds the request from the stored channel and name. It returns 0 on success,
 * or the failure code the wrapper left in its output. onPostExecute then hands that code, the
 * channel and the data object to the listener.
 */
package com.mm.device.config;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class NewConfigGetTask extends LoginTask {
    private NewConfigGetListener listener;
    private int channel;
    private Object data;
    private String configName;

    public NewConfigGetTask(DeviceInfo dev, int channel, String name, Object data,
                            NewConfigGetListener listener) {
        super();
        this.channel = channel;
        this.device = dev;
        this.configName = name;
        this.data = data;
        this.listener = listener;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... strings) {
        int code = 0;
        NamedValue in = new NamedValue();
        in.number = channel;
        in.text = configName;

        CodePayload out = new CodePayload();
        // The caller's object is passed as the output payload, and that same object is what the
        // listener later receives.
        out.payload = data;

        if (!NetConfigSdk.getInstance()
                .fetchNewDevConfig(handle.handle, in, out)) {
            // Only a failed call copies out.code, so success always yields 0.
            code = out.code;
        }

        return code;
    }

    protected void dispatchResult(Integer integer) {
        if (listener != null) {
            listener.onResultWithData(integer, channel, data);
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        dispatchResult(integer);
    }
}
