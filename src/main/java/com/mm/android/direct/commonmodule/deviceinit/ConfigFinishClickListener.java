/*
 * Click handler that finishes its WifiConfigActivity without setting a result code, unlike the
 * cancel handler.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class ConfigFinishClickListener implements View.OnClickListener {
    final WifiConfigActivity activity;

    ConfigFinishClickListener(WifiConfigActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
