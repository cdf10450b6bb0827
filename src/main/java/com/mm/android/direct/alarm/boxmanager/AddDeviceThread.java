/*
 * Logs in to a new alarm box on a background thread, then either rolls back the stored record or
 * finishes the detail screen with the new id. If the login handle is zero, the box record is
 * deleted and LoginErrorRunnable shows the error on the UI thread. Otherwise part records are
 * built and saved, push is registered for the box, and the activity returns result 101 with the
 * box id.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Intent;
import android.os.Bundle;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;
import com.mm.device.DeviceDao;
import com.mm.ddns.parse.DeviceLoginManager;

import java.util.ArrayList;

class AddDeviceThread extends Thread {
    final AlarmBoxDetailActivity activity;
    final AlarmBox box;

    AddDeviceThread(AlarmBoxDetailActivity activity, AlarmBox box) {
        super();
        this.activity = activity;
        this.box = box;
    }

    public void run() {
        LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(box);
        // A handle value of zero marks a failed login, and the same handle's errorCode and
        // leftLogTimes choose the dialog shown by LoginErrorRunnable.
        if (handle.handle == 0l) {
            DeviceDao.getInstance().deleteDevice(this.box.getId());
            this.activity.runOnUiThread(new LoginErrorRunnable(this, handle));
            this.activity.dismissProgress();
        } else {
            ArrayList<AlarmBoxPart> parts = AlarmBoxUtil.buildParts(this.activity, handle,
                    this.box);
            // Saving is skipped when buildParts yields null or an empty list, so the box is kept
            // with no stored parts.
            if (null != parts && parts.size() > 0) {
                AlarmPartDao.getInstance().savePartList(parts);
            }
            this.activity.registerPushForDevice(this.box, handle);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("deviceId", this.box.getId());
            intent.putExtras(bundle);
            // The caller receives 101 and reads the new box id back from the "deviceId" extra.
            this.activity.setResult(101, intent);
            this.activity.finish();
        }
    }
}
