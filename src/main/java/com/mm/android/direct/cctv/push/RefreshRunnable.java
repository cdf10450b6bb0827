package com.mm.android.direct.cctv.push;

class RefreshRunnable
    implements Runnable
{

    final DevicePushActivity activity;

    RefreshRunnable(DevicePushActivity devicePushActivity)
    {
        activity = devicePushActivity;
    }

    public void run()
    {
        activity.reSubscribe();
    }
}
