package com.mm.android.direct.cctv.push;

import android.util.Log;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

class PushRegisterThread extends Thread
{

    final DevicePushActivity activity;

    PushRegisterThread(DevicePushActivity devicePushActivity, String name)
    {
        super(name);
        activity = devicePushActivity;
    }

    public void run()
    {
        String registerId = PushManager.getInstance().getRegisterId(activity);
        if(registerId == null)
        {
            activity.dismissProgress();
            activity.showToast(R.string.push_subscribe_failed);
            return;
        }
        Log.d("DevicePushFragment", "getRegisterID success");
        int deviceCount = activity.enabledDeviceIds.size();
        Log.d("DevicePushFragment", (new StringBuilder("login device size ")).append(deviceCount).toString());
        ArrayList pushedIds = new ArrayList();
        Thread threads[] = new Thread[deviceCount];
        for(int k = 0; k < deviceCount; k++)
        {
            Integer deviceId = activity.enabledDeviceIds.get(k);
            StringBuilder threadName = new StringBuilder("DevicePushFragment_");
            activity.threadCount = 1 + activity.threadCount;
            threads[k] = new RepushThread(this, threadName.append(activity.threadCount).toString(), deviceId, registerId, pushedIds);
            threads[k].start();
        }

        for(int j = 0; j < threads.length; j++)
        {
            if(threads[j] == null)
                continue;
            try
            {
                threads[j].join();
                Log.d("DevicePushFragment", (new StringBuilder("device Thread : ")).append(threads[j].getName()).append("exit").toString());
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        activity.enabledDeviceIds.removeAll(pushedIds);
        PushManager.getInstance().updatePushedDevices(activity, pushedIds);
        Log.d("DevicePushFragment", "update over");
        activity.runOnUiThread(new RefreshUiRunnable(this));
        activity.dismissProgress();
    }
}
