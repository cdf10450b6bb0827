/*
 * Subscribes or cancels push for the device being edited, working off the UI thread. The choice
 * depends on the activity's current subscribeState.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;

class PushThread extends Thread {
    final PushSwitchClickListener parentListener;

    PushThread(PushSwitchClickListener parentListener) {
        this.parentListener = parentListener;
    }

    public void run() {
        ExtendedDeviceInfo info = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(parentListener.activity.deviceId);
        boolean success = false;
        // A state of 1 means push is on, so this cancels it; any other value subscribes instead.
        if (parentListener.activity.subscribeState == 1) {
            success = parentListener.activity.cancelPush(info);
            // The stored level only changes on success: a cancel sets 0 and a subscribe sets 1,
            // and the switch is updated through runOnUiThread. A failure leaves the state and
            // stored level as they were.
            if (success) {
                info.setLevel(0);
                DeviceDao.getInstance().updateDevice(info);
                parentListener.activity.runOnUiThread(new PushCancelledRunnable(this));
                parentListener.activity.showToast(R.string.push_cancel_push);
            }
            // The dialog is dismissed whether or not the call succeeded.
            parentListener.activity.dismissLoadingDialog();
        } else {
            success = parentListener.activity.subscribePush(info);
            if (success) {
                info.setLevel(1);
                DeviceDao.getInstance().updateDevice(info);
                parentListener.activity.runOnUiThread(new PushSucceededRunnable(this));
                parentListener.activity.showToast(R.string.push_push_success);
            }
            parentListener.activity.dismissLoadingDialog();
        }
    }
}
