/*
 * Opens the preview dialog only while unusedFlag is false. The flag is shared with the playback
 * listener, so whichever dialog opens first blocks both from opening again.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DeviceDetailSecondOnceClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailSecondOnceClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.unusedFlag) {
            this.activity.unusedFlag = true;
            this.activity.showPreviewDialog();
        }
    }
}
