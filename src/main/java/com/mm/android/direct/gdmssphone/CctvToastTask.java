/*
 * Shows a string-resource message through a single Toast kept on CCTVMainActivity, so a new
 * message replaces the previous text.
 */
package com.mm.android.direct.gdmssphone;

import android.widget.Toast;

class CctvToastTask implements Runnable {
    final CCTVMainActivity activity;
    final int messageRes;

    CctvToastTask(CCTVMainActivity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    public void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, messageRes, 1);
        }
        activity.toast.setText(messageRes);
        activity.toast.setDuration(0);
        activity.toast.show();
    }
}
