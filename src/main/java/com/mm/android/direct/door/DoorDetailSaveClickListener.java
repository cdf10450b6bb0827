/*
 * Save button handler: when validateInput passes it calls startConnect(true), and invalid input
 * makes no further call here.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorDetailSaveClickListener implements View.OnClickListener {
    final DoorDeviceDetailActivity activity;

    DoorDetailSaveClickListener(DoorDeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        if (activity.validateInput()) {
            activity.startConnect(true);
        }
    }
}
