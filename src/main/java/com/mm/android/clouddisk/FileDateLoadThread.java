/*
 * Lists the given cloud path off the UI thread, stores the reply in selectedPath and prints it. It
 * then posts 1000 for a non-empty reply or 1001 for a null or empty one, and finally dismisses the
 * progress dialog.
 */
package com.mm.android.clouddisk;

import android.text.TextUtils;

class FileDateLoadThread extends Thread {

    final CloudDiskFileDateActivity activity;
    final String path;

    FileDateLoadThread(CloudDiskFileDateActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        activity.selectedPath = CloudClient.listFiles(activity.uiHandler,
                path);
        System.out.println(activity.selectedPath);
        if (TextUtils.isEmpty(activity.selectedPath)) {
            activity.uiHandler.sendEmptyMessage(1001);
        } else {
            activity.uiHandler.sendEmptyMessage(1000);
        }
        activity.cloudManager.dismissProgress();
    }
}
