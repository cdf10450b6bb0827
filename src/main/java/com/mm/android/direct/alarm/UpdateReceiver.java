package com.mm.android.direct.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;

/** Reloads the shown box (name, or the first box when it is gone) after boxes were added, edited or removed. */
class UpdateReceiver extends BroadcastReceiver {
    final AlarmActivity activity;

    UpdateReceiver(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (activity.alarmBox != null) {
            activity.alarmBox = (AlarmBox) DeviceDao.getInstance().findById(activity.alarmBox.getId());
        }
        activity.refreshAlarmBoxTitle(activity.alarmBox == null ? -1 : 0);
    }
}
