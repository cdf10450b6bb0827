package com.mm.android.direct.cctv.push;

import com.mm.android.direct.gdmssphone.CCTVMainActivity;

class RefreshUiRunnable
    implements Runnable
{

    final PushRegisterThread outer;

    RefreshUiRunnable(PushRegisterThread pushRegisterThread)
    {
        outer = pushRegisterThread;
    }

    public void run()
    {
        outer.activity.deviceAdapter.notifyDataSetChanged();
        CCTVMainActivity.instance.refresh(1, 3);
    }
}
