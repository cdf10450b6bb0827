/*
 * Clears alarms on a logged-in device and then sends an alarm-bell control, reporting one combined
 * code. executeWithHandle works with the handle passed to it, and onPostExecute forwards the
 * Integer code it receives to the listener through notifyResult.
 */
package com.mm.device.task;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CTRL_ALARMBELL;
import com.company.NetSDK.NET_CTRL_CLEAR_ALARM;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class AlarmResetTask extends LoginTask {

    /**
     * Null is allowed, and results are then dropped.
     */
    private AlarmResultCallback listener;

    public AlarmResetTask(DeviceInfo deviceInfo, AlarmResultCallback listener) {
        this.device = deviceInfo;
        this.listener = listener;

    }

    @Override
    protected Integer executeWithHandle(LoginHandle param, String... arg) {
        NET_CTRL_CLEAR_ALARM netCtrlClearAlarm = new NET_CTRL_CLEAR_ALARM();
        netCtrlClearAlarm.bEventType = true;
        netCtrlClearAlarm.nEventType = 0x3187;
        netCtrlClearAlarm.nChannelID = -1;

        // Both ControlDevice calls run even when this first one fails.
        boolean ret = INetSDK.ControlDevice(param.handle, 236, netCtrlClearAlarm, 5000);
        NET_CTRL_ALARMBELL mNetCtrlAlarmBell = new NET_CTRL_ALARMBELL();
        mNetCtrlAlarmBell.nChannelID = 0;
        boolean ret1 = INetSDK.ControlDevice(param.handle, 0xFD, mNetCtrlAlarmBell, 5000);

        // Returns 0 only when both controls succeed; any failure yields the SDK's last error code
        // instead.
        if (ret1 && ret)
            return 0;

        return INetSDK.GetLastError();
    }

    protected void notifyResult(Integer result) {
        if (listener != null)
            listener.onResult(result);
    }

    @Override
    protected void onPostExecute(Integer object) {
        notifyResult(object);
    }
}
