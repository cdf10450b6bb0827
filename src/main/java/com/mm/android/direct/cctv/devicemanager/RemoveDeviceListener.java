/*
 * On click, shows a wait message and asks AlarmOutputManager for the trigger mode of the
 * fragment's selected device. The listener deletes nothing itself; it only starts that query.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.logic.module.alarmoutput.AlarmOutputManager;

class RemoveDeviceListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    RemoveDeviceListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showProgress(R.string.common_msg_wait, false);
        AlarmOutputManager.getInstance().queryTriggerMode(this.fragment.selectedDevice);
    }
}
