/*
 * Lists the cloud root "/" off the UI thread, saves the reply in selectedPath and logs it when it
 * is not null. It then posts 1000 if text came back, or 1001 if the reply is null or empty, and
 * finally dismisses the progress dialog.
 */
package com.mm.android.clouddisk;

import android.text.TextUtils;
import android.util.Log;

class DeviceLoadThread extends Thread {
    final CloudDiskDeviceActivity activity;
    DeviceLoadThread(CloudDiskDeviceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.selectedPath = CloudClient.listFiles(activity.uiHandler,"/");
        if (activity.selectedPath != null) {
            Log.d("disk", activity.selectedPath);
        }
        if (TextUtils.isEmpty(activity.selectedPath)) {
            activity.uiHandler.sendEmptyMessage(1001);
        } else {
            activity.uiHandler.sendEmptyMessage(1000);
        }
        activity.cloudManager.dismissProgress();
    }
}
