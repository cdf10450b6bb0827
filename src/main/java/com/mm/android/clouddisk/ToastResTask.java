/*
 * Shows a string resource as a short toast on the UI thread, reusing the helper's single Toast so
 * that a new message replaces the current text. Nothing is shown once the activity is finishing.
 */
package com.mm.android.clouddisk;

import android.app.Activity;
import android.widget.Toast;

class ToastResTask implements Runnable {

    final LoadingHelper owner;
    final Activity activity;
    final int resId;
    
    ToastResTask(LoadingHelper helper, Activity activity, int res) {
        this.owner = helper;
        this.activity = activity;
        this.resId = res;
    }
    @Override
    public void run() {
        if (!activity.isFinishing()) {
            if (owner.toast == null) {
                owner.toast = Toast.makeText(activity, resId, Toast.LENGTH_SHORT);
            }
            owner.toast.setText(resId);
            owner.toast.show();
        }
    }
}
