/*
 * Logs into the device selected in the fragment and sends it the stored push registration. It then
 * removes the device and its local parts and messages, and posts RegisterDoneTask to the UI
 * thread.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.SharedPreferences;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.AlarmMessageDao;
import com.mm.device.AlarmPartDao;
import com.mm.device.DeviceDao;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.business.sdk.push.PushTransmitter;
import com.mm.model.SettingsEntry;

class RegisterDeviceTask implements Runnable {
    final ConnectConfirmListener parent;

    RegisterDeviceTask(ConnectConfirmListener p) {
        parent = p;
    }

    public void run() {
        LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(
                this.parent.fragment.selectedDevice);

        // Mode 0 is private. The registration value is null when none was stored, and it is sent
        // as it is.
        SharedPreferences pref = this.parent.fragment.parentActivity.getSharedPreferences(
                "com.google.android.c2dm", 0);
        SettingsEntry settings = new SettingsEntry();
        settings.name = pref.getString("dm_registration", null);

        PushTransmitter.getInstance().sendPushConfig(handle.handle, settings);

        // Parts and messages are removed by the device IP, which serves as their box key.
        DeviceDao.getInstance().deleteDevice(this.parent.fragment.selectedDevice.getId());
        AlarmPartDao.getInstance().deletePartsByBox(this.parent.fragment.selectedDevice.getIp());
        AlarmMessageDao.getInstance().deleteBySn(this.parent.fragment.selectedDevice.getIp());

        this.parent.fragment.getActivity().runOnUiThread(new RegisterDoneTask(this));
    }
}
