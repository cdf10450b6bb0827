/*
 * Fetches one channel's alarm-input configuration for a device and reports it, with a result code,
 * to an AlarmInInfoListener. The work is handed to AlarmInExecutor, filling the info object
 * created here. onPostExecute then passes the code through notifyResult.
 */
package com.mm.alarm.input;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class AlarmInTask extends LoginTask {
    private AlarmInInfoListener listener;
    private CFG_ALARMIN_INFO info;
    private int channel;

    public AlarmInTask(DeviceInfo device, int channel, AlarmInInfoListener listener) {
        this.device = device;
        this.listener = listener;
        this.channel = channel;
        this.info = new CFG_ALARMIN_INFO();
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... param) {
        // The result is whatever code executeAlarmIn returns for this info, device and channel.
        return AlarmInExecutor.getInstance().executeAlarmIn(info, device, channel);
    }

    protected void notifyResult(Integer result) {
        // With no listener, neither the code nor info is delivered.
        if (listener != null)
            listener.onAlarmInInfo(result, info);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyResult(result);
    }
}
