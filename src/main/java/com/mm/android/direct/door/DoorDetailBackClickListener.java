/*
 * Back button handler that passes every click straight to the detail activity's exitIfUnsaved
 * check.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorDetailBackClickListener implements View.OnClickListener {
    final DoorDeviceDetailActivity activity;

    DoorDetailBackClickListener(DoorDeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.exitIfUnsaved();
    }
}
