package com.mm.android.direct.alarm;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.alarm.boxmanager.AddAlarmBoxActivity;

class AddDeviceThread implements View.OnClickListener {
    final AlarmActivity activity;

    AddDeviceThread(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, AddAlarmBoxActivity.class));
    }
}
