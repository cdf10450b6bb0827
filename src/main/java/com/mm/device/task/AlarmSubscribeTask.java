/*
 * Requests the "Alarm" configuration for one channel of a logged-in device through NetConfigSdk
 * and reports a code. The channel and userData given at construction go into a NamedValue and a
 * CodePayload. The outcome and the same userData object reach the listener from onPostExecute.
 */
package com.mm.device.task;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;
import com.mm.device.config.NetConfigSdk;
import com.mm.login.task.LoginTask;

public class AlarmSubscribeTask extends LoginTask {

    private int channel;
    private Object userData;
    private AlarmSubscribeCallback listener;

    public AlarmSubscribeTask(DeviceInfo deviceInfo, int channelInfo, Object data,
                                       AlarmSubscribeCallback listener) {
        this.channel = channelInfo;
        this.device = deviceInfo;
        this.userData = data;
        this.listener = listener;

    }

    @Override
    protected Integer executeWithHandle(LoginHandle param, String... arg) {

        NamedValue commandName = new NamedValue();
        commandName.number = channel;
        commandName.text = "Alarm";
        CodePayload payload=new CodePayload();
        payload.payload= userData;

        boolean ret = NetConfigSdk.getInstance().fetchNewDevConfig(
                param.handle, commandName, payload);
        // On true the task returns 0; otherwise it returns whatever code field the payload holds
        // after the call.
        if (ret)
            return 0;
        else
            return payload.code;
    }

    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result, userData);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }
}
