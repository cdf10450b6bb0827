/*
 * Opens the add-alarm-box screen from the device list when the bound view is clicked.
 */
package com.mm.android.direct.alarm.box;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.alarm.boxmanager.AddAlarmBoxActivity;

class AddAlarmBoxClickListener implements View.OnClickListener {
    final AlarmDeviceListActivity activity;

    AddAlarmBoxClickListener(AlarmDeviceListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AddAlarmBoxActivity.class);
        // The activity's onActivityResult receives the outcome under request code 123, so any
        // handler there must check for this value.
        this.activity.startActivityForResult(intent, 123);
    }
}
