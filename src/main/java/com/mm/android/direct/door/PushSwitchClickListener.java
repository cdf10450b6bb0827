/*
 * Handles taps on the push switch of the door detail screen. In edit mode it shows a progress
 * dialog and starts a PushThread that subscribes or cancels on the device. In any other mode it
 * only flips the local subscribeState and its switch image.
 */
package com.mm.android.direct.door;

import android.app.ProgressDialog;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class PushSwitchClickListener implements View.OnClickListener {
    final DoorDeviceDetailActivity activity;

    PushSwitchClickListener(DoorDeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.mode.equals("edit")) {
            activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.common_msg_wait), activity.getString(R.string.common_msg_connecting));
            // The dialog cannot be cancelled, so it stays up until PushThread dismisses it.
            activity.progressDialog.setCancelable(false);
            activity.loading = true;
            new PushThread(this).start();
        } else {
            // Any value other than 1 becomes 1 and 1 becomes 0; nothing is sent to the device in
            // this branch.
            activity.subscribeState = activity.subscribeState == 1 ? 0 : 1;
            if (activity.subscribeState == 1) {
                activity.subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchon_n);
            } else {
                activity.subscribeSwitch.setBackgroundResource(R.drawable.common_body_switchoff_n);
            }
        }
    }
}
