/*
 * Shows the given text as a short toast on the UI thread, reusing the helper's single Toast so
 * that a new message replaces the current text. Nothing is shown once the activity is finishing.
 */
package com.mm.android.clouddisk;

import android.app.Activity;
import android.widget.Toast;

class ToastTextTask implements Runnable {

    final LoadingHelper owner;
    final Activity activity;
    final String text;

    ToastTextTask(LoadingHelper helper, Activity activity, String text) {
        this.owner = helper;
        this.activity = activity;
        this.text = text;
    }
    @Override
    public void run() {
        if (!activity.isFinishing()) {
            if (owner.toast == null) {
                owner.toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
            }
            owner.toast.setText(text);
            owner.toast.show();
        }
    }
}
