/*
 * Click handler that reopens the serial-number edit step of its WifiCaptureActivity, passing an
 * empty serial to openEditWithSn.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class CaptureResetClickListener implements View.OnClickListener {
    final WifiCaptureActivity activity;

    CaptureResetClickListener(WifiCaptureActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.openEditWithSn("");
    }
}
