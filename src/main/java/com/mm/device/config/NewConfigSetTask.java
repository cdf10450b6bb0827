/*
 * Writes one new-interface configuration by name through NetConfigSdk.setNewDevConfig.
 * executeWithHandle wraps the name, the channel value and the data object in a TaggedValue. It
 * returns 0 on success, or the code the wrapper wrote into its IntHolder. onPostExecute passes
 * only that code to the listener.
 */
package com.mm.device.config;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;
import com.mm.model.IntHolder;
import com.mm.model.TaggedValue;

public class NewConfigSetTask extends LoginTask {
    private NewConfigSetListener listener;
    private int channel;
    private Object data;
    private String configName;

    public NewConfigSetTask(DeviceInfo dev, int channel, String name, Object data,
         NewConfigSetListener listener) {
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
        TaggedValue in = new TaggedValue();
        in.name = configName;
        // The stored channel value is sent as the type field of the request.
        in.type = channel;
        in.data = data;
        IntHolder out = new IntHolder();

        if (!NetConfigSdk.getInstance().setNewDevConfig(handle.handle, in, out)) {
            code = out.value;
        }
        return code;
    }

    protected void dispatchResult(Integer integer) {
        // With no listener set, the result code is discarded.
        if (listener != null) {
            listener.onResult(integer);
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        dispatchResult(integer);
    }
}
