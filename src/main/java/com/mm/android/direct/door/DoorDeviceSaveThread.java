/*
 * Saves the door device form off the UI thread, following the same flow as the edit thread but
 * with more fields and a choice of whether to close. A new device is created through the activity;
 * an existing one is refreshed from the form, including password, room number and room name. A
 * login then tests the settings. On failure, a record made in this run is deleted and a dialog
 * task on the UI thread explains the error. On success, an optional push subscription runs, and
 * only when finishAfterSave is set is the record written and the activity closed with result code
 * 100.
 */
package com.mm.android.direct.door;

import android.content.Intent;
import android.os.Bundle;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;

import java.util.Locale;

class DoorDeviceSaveThread extends Thread {
    final DoorDeviceDetailActivity activity;
    /**
     * When false, a successful run only switches mode to edit and dismisses the loading dialog; it
     * neither writes the record nor closes the screen.
     */
    final boolean finishAfterSave;

    DoorDeviceSaveThread(DoorDeviceDetailActivity activity, boolean finishAfterSave) {
        super();
        this.activity = activity;
        this.finishAfterSave = finishAfterSave;
    }

    @Override
    public void run() {
        ExtendedDeviceInfo device;
        boolean isNewDevice = false;

        if (activity.deviceId == -1) {
            activity.saveNewDevice();
            device = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(activity.deviceId);
            isNewDevice = true;
        } else {
            // Same guard as the edit thread: with subscribeState 1, an address differing from
            // originalAddress in both fields aborts before anything is copied.
            if (!activity.addressEdit.getText().toString().trim().equals(activity.originalAddress)
                    && !activity.snEdit.getText().toString().trim().equals(activity.originalAddress)
                    && activity.subscribeState == 1) {
                activity.showToast(R.string.door_cancel_prepush);
                activity.dismissLoadingDialog();
                return;
            }

            device = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(activity.deviceId);
            device.setDeviceName(activity.nameEdit.getText().toString().trim());
            device.setIp(activity.getAddressText(activity.deviceType).toUpperCase(Locale.US));
            device.setPort(activity.portEdit.getText().toString().trim());
            device.setUsername(activity.userNameEdit.getText().toString().trim());
            device.setPassword(activity.passwordEdit.getText().toString().trim());
            device.setDeviceType(activity.deviceType);
            device.setMode(activity.soundOnlyState);
            device.setRemark(activity.roomNo);
            device.setExtra(activity.roomName);
        }

        LoginHandle login = DeviceLoginManager.getInstance().loginDevice(device);
        // The error dialog must be built on the UI thread, so it is posted there with the login
        // result, after the loading dialog is dismissed.
        if (login.handle == 0L) {
            if (isNewDevice) {
                DeviceDao.getInstance().deleteDevice(activity.deviceId);
                activity.deviceId = -1;
            }
            activity.dismissLoadingDialog();
            activity.runOnUiThread(new LoginErrorDialogTask(this, login));
        } else {
            // Push subscription runs only for a record created in this run with subscribeState 1;
            // on failure the record is deleted and the switch is reset on the UI thread.
            if (isNewDevice && activity.subscribeState == 1) {
                if (!activity.subscribePush(device)) {
                    device.setLevel(0);
                    activity.runOnUiThread(new SaveFailedResetRunnable(this));
                    DeviceDao.getInstance().deleteDevice(activity.deviceId);
                    activity.deviceId = -1;
                    activity.dismissLoadingDialog();
                    return;
                } else {
                    device.setLevel(1);
                }
            }

            activity.mode = "edit";
            if (finishAfterSave) {
                DeviceDao.getInstance().updateDevice(device);
                Intent result = new Intent();
                Bundle data = new Bundle();
                data.putInt("gIds", activity.deviceId);
                result.putExtras(data);
                activity.setResult(100, result);
                activity.finish();
            }
            // The loading dialog is dismissed whether or not the activity finished.
            activity.dismissLoadingDialog();
        }
    }
}
