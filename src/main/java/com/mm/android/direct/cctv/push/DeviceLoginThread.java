package com.mm.android.direct.cctv.push;

import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginManager;

class DeviceLoginThread extends Thread
{

    final DeviceItemClickListener listener;
    final int deviceId;
    final com.mm.device.DeviceInfo deviceInfo;

    DeviceLoginThread(DeviceItemClickListener deviceItemClickListener, int id, com.mm.device.DeviceInfo info)
    {
        super();
        listener = deviceItemClickListener;
        deviceId = id;
        deviceInfo = info;
    }

    public void run()
    {
        long loginHandle = listener.activity.loginDevice(deviceId, false);
        if(loginHandle != 0L)
        {
        	Integer functionFlag = new Integer(0);
            if(!INetSDK.QueryIOControlState(loginHandle, 1, null, functionFlag, 5000))
                functionFlag = Integer.valueOf(0);
            listener.activity.openPushConfig(loginHandle, functionFlag.intValue(), deviceInfo);
        }
        LoginManager.instance().release(String.valueOf(deviceId));
        listener.activity.handler.post(new DismissDialogRunnable(this));
    }
}
