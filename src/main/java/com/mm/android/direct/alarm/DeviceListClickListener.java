/*
 * Click handler that launches AlarmDeviceListActivity for a result with request code 110, so the
 * reply comes back through the owning activity's onActivityResult tagged with that code.
 */
package com.mm.android.direct.alarm;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.alarm.box.AlarmDeviceListActivity;

class DeviceListClickListener
    implements android.view.View.OnClickListener
{

	final AlarmActivity activity;

	DeviceListClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivityForResult(new Intent(activity, AlarmDeviceListActivity.class), 110);
    }
}
