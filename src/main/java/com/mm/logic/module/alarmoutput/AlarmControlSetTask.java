/*
 * Sends a caller-built array of alarm output states to a device through the SDK's IOControl with
 * type 2. The result code and that same array go to the listener, which is skipped when null. The
 * code is 0 on success and the SDK last error otherwise.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class AlarmControlSetTask extends LoginTask {

    private ALARM_CONTROL[] alarmControls;

    private AlarmControlSetListener listener;

    public AlarmControlSetTask(DeviceInfo device, ALARM_CONTROL[] alarmControls,
                               AlarmControlSetListener listener)
    {
        this.device = device;
        this.alarmControls = alarmControls;
        this.listener = listener;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... params)
    {
        // The array is passed as given, with no length or null check.
        boolean result = INetSDK.IOControl(loginHandle.handle,
                2, alarmControls);
        if (!result)
        {
            return INetSDK.GetLastError();
        }
        return 0;
    }

    protected void deliverResult(Integer result)
    {
        if (null != listener)
        {
            listener.onAlarmControlSet(result, alarmControls);
        }

    }

    @Override
    protected void onPostExecute(Integer o)
    {
        deliverResult(o);
    }
}
