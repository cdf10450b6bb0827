/*
 * Queries the DDNS device list on a background thread using the name, password and type held by
 * DDNSManagerActivity, working on that activity's shared devices list. New devices are stored,
 * then the result code goes to the activity's handler and the progress dialog closes.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Message;

import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.Iterator;

class DDNSLoginThread extends Thread {
    final DDNSManagerActivity activity;

    DDNSLoginThread(DDNSManagerActivity ddnsManagerActivity) {
        super();
        activity = ddnsManagerActivity;
    }

    @Override
    public void run() {
        // Cleared first so the loop below sees only what this query leaves in the list, not
        // entries from an earlier run.
        activity.devices.clear();
        int resultCode = DeviceLoginManager.getInstance().queryDeviceList(activity.ddnsName, activity.ddnsPassword, activity.ddnsType, activity.devices);
        Iterator<DeviceInfo> iterator = activity.devices.iterator();
        while (iterator.hasNext()) {
            final DeviceInfo deviceInfo = iterator.next();
            // store only devices that are not saved yet
            if (!DeviceDao.getInstance().existsByNameAndType(deviceInfo.getDeviceName(), 0) && !DeviceDao.getInstance().existsByIpPortType(deviceInfo.getIp(), String.valueOf(deviceInfo.getPort()), 0)) {
                DeviceDao.getInstance().addSingleChannelDevice(deviceInfo, activity.getString(R.string.remote_chn_num), activity.getString(R.string.fun_alarm_out));
            }
        }
        // The result code from queryDeviceList travels in arg1 under what code 100, and it is sent
        // only after the loop has stored the new devices.
        final Message message = new Message();
        message.what = 100;
        message.arg1 = resultCode;
        activity.handler.sendMessage(message);
        if (activity.progressDialog4 != null) {
            activity.progressDialog4.dismiss();
        }
    }
}
