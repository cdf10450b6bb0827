/*
 * Runs the push subscription for a newly saved door device off the UI thread. On success it closes
 * the detail screen and hands back the list index. On failure it switches the subscribe state off
 * on the UI thread, deletes the saved device, clears deviceId and dismisses the loading dialog.
 */
package com.mm.android.direct.door;

import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class AddDeviceThread extends Thread {
    final SaveDeviceClickListener parentListener;
    final int deviceIndex;

    AddDeviceThread(SaveDeviceClickListener parentListener, int deviceIndex) {
        this.parentListener = parentListener;
        this.deviceIndex = deviceIndex;
    }

    public void run() {
        DeviceInfo info = DeviceDao.getInstance().findById(parentListener.activity.deviceId);
        boolean success = parentListener.activity.subscribePush(info);
        if (!success) {
            parentListener.activity.runOnUiThread(new AddDeviceFailedRunnable(this));
            // The delete reads deviceId, so it has to come before deviceId is reset to -1.
            DeviceDao.getInstance().deleteDevice(parentListener.activity.deviceId);
            parentListener.activity.deviceId = -1;

            parentListener.activity.dismissLoadingDialog();
        } else {
            // deviceIndex is the "index" intent extra read by SaveDeviceClickListener, which
            // defaults to -1.
            parentListener.activity.finishWithIndex(deviceIndex);
            parentListener.activity.finish();
        }
    }
}
