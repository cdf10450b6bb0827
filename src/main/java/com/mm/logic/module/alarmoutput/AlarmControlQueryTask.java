/*
 * Reads the state of every alarm output of a device and reports it with the device id. The SDK is
 * queried twice with type 2: first with no buffer to learn the count, then with an array of that
 * many new ALARM_CONTROL objects to fill. A failed query returns the SDK last error; success
 * returns 0.
 */
package com.mm.logic.module.alarmoutput;

import android.annotation.SuppressLint;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

@SuppressLint("UseValueOf")
public class AlarmControlQueryTask extends LoginTask
{
    private ALARM_CONTROL[] alarmControls;
    private AlarmControlQueryListener listener;
    
    public AlarmControlQueryTask(DeviceInfo device, AlarmControlQueryListener listener)
    {
        this.device = device;
        this.listener = listener;
    }
    
    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... params)
    {
        // 先查询个数，再按个数分配数组读取状态
        Integer alarmOutputCount = new Integer(0);
        if (!INetSDK.QueryIOControlState(loginHandle.handle, 2, null,
                alarmOutputCount, 5000))
        {
            int errorCode = INetSDK.GetLastError();
            return Integer.valueOf(errorCode);
        }
        
        // The count is unboxed as the array length. A count of 0 gives an empty array, and the
        // second query still runs.
        alarmControls = new ALARM_CONTROL[alarmOutputCount];
        int i = 0;
        
        while (i < alarmControls.length)
        {
            // Each slot gets an object so the fill call has one to write into.
            alarmControls[i] = new ALARM_CONTROL();
            
            i++;
        }
        
        boolean result = INetSDK.QueryIOControlState(loginHandle.handle, 2,
                alarmControls, alarmOutputCount, 5000);
        
        if (!result)
        {
            return INetSDK.GetLastError();
        }
        return 0;
    }
    
    protected void deliverResult(Integer result)
    {
        if (this.listener != null)
        {
            // alarmControls is still null here if the count query failed.
            this.listener.onAlarmControlQueried(result, device.getId(), alarmControls);
        }
    }
    
    @Override
    protected void onPostExecute(Integer o)
    {
        deliverResult(o);
    }
}
