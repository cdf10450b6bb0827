/*
 * When the user confirms a device-delete dialog, deletes alarm messages through AlarmMessageDao
 * using the device's IP and has the owning fragment reload its list.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.DialogInterface;

import com.mm.device.AlarmMessageDao;
import com.mm.device.DeviceInfo;

class DeviceDeleteListener implements android.content.DialogInterface.OnClickListener {
    final EventMessageFragment fragment;
    final DeviceInfo device;

    DeviceDeleteListener(EventMessageFragment eventmessagefragment, DeviceInfo deviceinfo) {
        fragment = eventmessagefragment;
        device = deviceinfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        AlarmMessageDao.getInstance().deleteBySn(device.getIp());
        // Runs only after the delete call returns, so the reloaded list is built from the store
        // after the deletion.
        fragment.refreshList();
    }
}
