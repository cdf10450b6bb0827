/*
 * Runs off the UI thread to query a device list for the fragment's selected name, serial and
 * channel count. It stores each returned device not already saved, then sends the query status to
 * the fragment's handler and closes the progress dialog.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Message;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.ddns.parse.DeviceLoginManager;

import java.util.ArrayList;
import java.util.List;

class LoadDevicesThread extends Thread {
    final DeviceManagerFragment fragment;

    LoadDevicesThread(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<DeviceInfo> loginInfo = new ArrayList<>();
        int status = DeviceLoginManager.getInstance().queryDeviceList(this.fragment.selectedDeviceName, this.fragment.selectedDeviceSerial, this.fragment.selectedChannelCount, loginInfo);
        for (DeviceInfo deviceInfo : loginInfo) {
            // A device is skipped if its name or its IP and port pair already exists with type 0,
            // so a match on either key blocks the insert.
            if (!DeviceDao.getInstance().existsByNameAndType(deviceInfo.getDeviceName(), 0) && !DeviceDao.getInstance().existsByIpPortType(deviceInfo.getIp(), String.valueOf(deviceInfo.getPort()), 0)) {
                DeviceDao.getInstance().addSingleChannelDevice(deviceInfo, this.fragment.getString(R.string.remote_chn_num), this.fragment.getString(R.string.fun_alarm_out));
            }
        }
        // The message is sent only after every insert, so the handler, seeing what 103 and the
        // status in arg1, runs after storage.
        Message msg = new Message();
        msg.what = 103;
        msg.arg1 = status;
        this.fragment.handler.sendMessage(msg);
        this.fragment.dismissProgress2();
    }
}
