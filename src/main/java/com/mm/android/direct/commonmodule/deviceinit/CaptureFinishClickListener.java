/*
 * Click handler bound to one WifiCaptureActivity; any click finishes that activity and closes the
 * capture screen.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class CaptureFinishClickListener implements View.OnClickListener {
    final WifiCaptureActivity activity;

    CaptureFinishClickListener(WifiCaptureActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
