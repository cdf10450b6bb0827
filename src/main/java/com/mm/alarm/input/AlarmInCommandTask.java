/*
 * Writes one channel's alarm-input configuration to a device and reports the outcome to an
 * AlarmInCallback. executeWithHandle tags the caller's info as "Alarm" with the channel as its
 * type and sends it through NetConfigSdk.setNewDevConfig. The result is 0 on success or the SDK
 * error code, passed from onPostExecute to notifyResult.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.login.task.LoginTask;
import com.mm.model.IntHolder;
import com.mm.model.TaggedValue;

public class AlarmInCommandTask extends LoginTask {
    private AlarmInCallback callback;
    private CFG_ALARMIN_INFO info;
    private int channel;

    public AlarmInCommandTask(DeviceInfo device, int channel, CFG_ALARMIN_INFO info,
                              AlarmInCallback callback) {
        this.device = device;
        this.channel = channel;
        this.callback = callback;
        this.info = info;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... param) {
        TaggedValue item = new TaggedValue();
        item.name = "Alarm";
        item.type = channel;
        item.data = info;
        IntHolder intHolder = new IntHolder();
        boolean result = NetConfigSdk.getInstance().setNewDevConfig(handle.handle, item, intHolder);
        // On failure the error code comes from intHolder, which the SDK call fills in.
        if (!result){
            return intHolder.value;//errCode
        }
        return 0;
    }

    protected void notifyResult(Integer result) {
        // A null callback means the result is discarded.
        if (callback != null)
            callback.onAlarmInDone(result);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }
}
