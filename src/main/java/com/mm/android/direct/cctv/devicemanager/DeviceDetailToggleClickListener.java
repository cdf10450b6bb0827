/*
 * Runs the activity's input validation on click and calls showLoading(false) only when it passes.
 * If validation fails, this listener does nothing further.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DeviceDetailToggleClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;
    DeviceDetailToggleClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (this.activity.validateInput()) {
            this.activity.showLoading(false);
        }
    }
}
