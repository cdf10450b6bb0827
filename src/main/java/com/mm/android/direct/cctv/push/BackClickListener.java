package com.mm.android.direct.cctv.push;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class BackClickListener
    implements android.view.View.OnClickListener
{

    final DevicePushActivity activity;

    BackClickListener(DevicePushActivity devicePushActivity)
    {
        activity = devicePushActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
}
