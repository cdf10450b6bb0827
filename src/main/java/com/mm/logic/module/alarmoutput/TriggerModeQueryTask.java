/*
 * Reads every IO control entry of type 7 from a device and reports them with the device id. The
 * SDK is queried twice: first with no buffer to learn the count, then with an array of that many
 * new TRIGGER_MODE_CONTROL objects to fill. A failed query returns the SDK last error; success
 * returns 0.
 */
package com.mm.logic.module.alarmoutput;

import android.annotation.SuppressLint;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

@SuppressLint("UseValueOf")
public class TriggerModeQueryTask extends LoginTask
{
    private TRIGGER_MODE_CONTROL[] triggerModes;
    private TriggerModeQueryListener listener;
    
    public TriggerModeQueryTask(DeviceInfo device, TriggerModeQueryListener listener)
    {
        this.device = device;
        this.listener = listener;
    }
    
    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... params)
    {
        // 先查询个数，再按个数分配数组读取状态
        Integer triggerModeCount = new Integer(0);
        if (!INetSDK.QueryIOControlState(loginHandle.handle, 7, null,
                triggerModeCount, 5000))
        {
            int errorCode = INetSDK.GetLastError();
            return Integer.valueOf(errorCode);
        }
        
        // The count is unboxed as the array length. A count of 0 gives an empty array, and the
        // second query still runs.
        triggerModes = new TRIGGER_MODE_CONTROL[triggerModeCount];
        int i = 0;
        while (i < triggerModes.length)
        {
            // Each slot gets an object so the fill call has one to write into.
            triggerModes[i] = new TRIGGER_MODE_CONTROL();
            
            i++;
        }
        
        boolean result = INetSDK.QueryIOControlState(loginHandle.handle, 7,
                triggerModes, triggerModeCount, 5000);
        
        if (!result)
        {
            return INetSDK.GetLastError();
        }
        return 0;
    }
    
    protected void deliverResult(Integer result)
    {
        if (listener != null)
        {
            // triggerModes is still null here if the count query failed.
            listener.onTriggerModeQueried(result, device.getId(), triggerModes);
        }
    }
    
    @Override
    protected void onPostExecute(Integer o)
    {
        deliverResult(o);
    }
}
