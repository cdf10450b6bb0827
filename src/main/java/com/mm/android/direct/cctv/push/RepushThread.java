package com.mm.android.direct.cctv.push;

import android.util.Log;

import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;
import java.util.HashMap;

class RepushThread extends Thread
{

    final PushRegisterThread parent;
    final Integer deviceId;
    final String registerId;
    final ArrayList successList;

    RepushThread(PushRegisterThread pushRegisterThread, java.lang.String name, Integer id, String register, ArrayList list)
    {
        super(name);
        parent = pushRegisterThread;
        deviceId = id;
        registerId = register;
        successList = list;
    }

    public void run()
    {
        long loginHandle = parent.activity.loginDevice(deviceId, true);
        if(loginHandle != 0L)
        {
            com.mm.device.DeviceInfo deviceInfo = com.mm.device.DeviceDao.getInstance().findById(deviceId.intValue());
            // push period in seconds, from the configured number of days
            long period = PushManager.getInstance().getPushDays(parent.activity, deviceId.intValue()) * 24L * 3600L;
            new HashMap<String, ArrayList<Integer>>();
            HashMap<String, ArrayList<Integer>> eventMap = PushManager.getInstance().getEventMap(deviceId.intValue());
            if(PushManager.getInstance().subscribe(loginHandle, registerId, period, eventMap, deviceInfo.getUid(), deviceInfo.getDeviceName()))
            {
                successList.add(deviceId);
                Log.d("DevicePushFragment", (new StringBuilder("repush devcie success:")).append(deviceId).toString());
                parent.activity.findDeviceById(deviceId).setPopup(true);
                parent.activity.findDeviceById(deviceId).setDetail(parent.activity.getResources().getString(R.string.push_push_success));
            } else
            {
                Log.d("DevicePushFragment", (new StringBuilder("repush devcie failed:")).append(deviceId).toString());
                parent.activity.findDeviceById(deviceId).setPopup(true);
                parent.activity.findDeviceById(deviceId).setDetail(parent.activity.getResources().getString(R.string.push_push_failed));
            }
            LoginManager.instance().release(String.valueOf(deviceId));
        }
    }
}
