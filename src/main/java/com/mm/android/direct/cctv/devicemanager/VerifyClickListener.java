/*
 * Runs the activity's input check on click and turns on the loading indicator only when that check
 * passes.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class VerifyClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;

    VerifyClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A false result ends the click with no further action.
        if (this.activity.validateInput()) {
            this.activity.showLoading(true);
        }
    }
}
