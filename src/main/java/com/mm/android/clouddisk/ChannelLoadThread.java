/*
 * Fetches the listing for the given path off the UI thread and stores the reply in the activity's
 * selectedPath. It then posts 1000 when text came back, or 1001 when the reply is null or empty,
 * and finally dismisses the progress dialog.
 */
package com.mm.android.clouddisk;

import android.text.TextUtils;

class ChannelLoadThread extends Thread {

    final CloudDiskChannelActivity activity;
    final String path;

    ChannelLoadThread(CloudDiskChannelActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.selectedPath = CloudClient.listFiles(activity.uiHandler,
                path);
        if (activity.selectedPath == null || TextUtils.isEmpty(activity.selectedPath)) {
            activity.uiHandler.sendEmptyMessage(1001);
        } else {
            activity.uiHandler.sendEmptyMessage(1000);
        }

        activity.cloudManager.dismissProgress();
    }
}
