/*
 * Click handler that cancels a WifiConfigActivity: it sets result code 40004 and then finishes, so
 * the caller receives that code.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;

class ConfigCancelClickListener implements View.OnClickListener {
    final WifiConfigActivity activity;

    ConfigCancelClickListener(WifiConfigActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.setResult(40004);
        this.activity.finish();
    }
}
