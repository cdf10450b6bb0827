/*
 * Click handler that reloads devices of type 2 from DeviceDao into the activity's alarmDevices,
 * hands them to the event list popup and shows it below the title bar.
 */
package com.mm.android.direct.alarm;

import android.view.View;

import com.mm.device.DeviceDao;

class ShowEventListClickListener implements android.view.View.OnClickListener {
    final AlarmActivity activity;

    ShowEventListClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.alarmDevices = DeviceDao.getInstance().listByType(2);
        activity.eventListPopup.setDevices(activity.alarmDevices);
        activity.eventListPopup.showAsDropDown(activity.titleBar);
    }
}
