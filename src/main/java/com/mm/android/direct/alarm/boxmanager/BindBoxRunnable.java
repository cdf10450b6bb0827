/*
 * Toggles push binding for the box shown on the detail screen, off the UI thread. It reloads the
 * box by the activity's deviceId and logs in. It cancels push if the check box is selected and
 * adds push if it is not. It then posts ToggleSelectedRunnable on success or BindFailedRunnable on
 * failure to the UI thread.
 */
package com.mm.android.direct.alarm.boxmanager;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.ddns.parse.DeviceLoginManager;

class BindBoxRunnable implements Runnable {
    final AlarmBoxDetailActivity activity;

    BindBoxRunnable(AlarmBoxDetailActivity a) {
        this.activity = a;
    }

    public void run() {
        AlarmBox box = (AlarmBox) DeviceDao.getInstance().findById(this.activity.deviceId);
        LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(box);
        // A zero handle here only triggers a toast, and execution goes on to the push call with
        // that handle.
        if (handle.handle == 0l) {
            this.activity.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, this.activity));
        }
        boolean success = false;
        // The check box's selected state is read as the current binding, so selected leads to
        // cancelPush and unselected leads to pushAddDevice.
        if (this.activity.checkBox.isSelected()) {
            success = this.activity.cancelPush(box, handle.handle);
        } else {
            success = this.activity.pushAddDevice(box, handle.handle);
        }
        if (success) {
            this.activity.runOnUiThread(new ToggleSelectedRunnable(this));
        } else {
            this.activity.runOnUiThread(new BindFailedRunnable(this));
        }
    }
}
