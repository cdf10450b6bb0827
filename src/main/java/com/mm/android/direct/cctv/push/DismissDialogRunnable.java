package com.mm.android.direct.cctv.push;

class DismissDialogRunnable
    implements Runnable
{

    final DeviceLoginThread thread;

    DismissDialogRunnable(DeviceLoginThread deviceLoginThread)
    {
        thread = deviceLoginThread;
    }

    public void run()
    {
        thread.listener.activity.dismissProgress();
    }
}
