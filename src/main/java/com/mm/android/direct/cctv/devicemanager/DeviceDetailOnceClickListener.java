/*
 * Click handler that opens the playback dialog at most once. It uses the activity's unusedFlag as
 * a latch, and DeviceDetailSecondOnceClickListener sets the same flag.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DeviceDetailOnceClickListener implements View.OnClickListener {
    final DeviceDetailActivity activity;

    DeviceDetailOnceClickListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!this.activity.unusedFlag) {
            this.activity.unusedFlag = true;
            this.activity.showPlaybackDialog();
        }
    }
}
