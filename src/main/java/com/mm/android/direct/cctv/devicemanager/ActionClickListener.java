/*
 * Routes a click on its view to the detail activity's handleBack, keeping a reference to that
 * activity for the listener's lifetime.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;

    ActionClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBack();
    }
}
