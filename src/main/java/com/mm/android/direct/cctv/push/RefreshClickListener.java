package com.mm.android.direct.cctv.push;

import android.view.View;

class RefreshClickListener
    implements android.view.View.OnClickListener
{

    final DevicePushActivity activity;

    RefreshClickListener(DevicePushActivity devicePushActivity)
    {
        activity = devicePushActivity;
    }

    public void onClick(View view)
    {
        activity.reSubscribe();
    }
}
