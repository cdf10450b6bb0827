/*
 * Click handler that opens WifiCaptureActivity for request code 100. It passes isWifi set to true
 * and copies the fromAlarmBox flag from the selecting activity's intent, using false when the flag
 * is absent.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class WifiCaptureClickListener implements View.OnClickListener {
    final SelectDevTypeActivity activity;

    WifiCaptureClickListener(SelectDevTypeActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, WifiCaptureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWifi", true);
        bundle.putBoolean("fromAlarmBox", this.activity.getIntent().getBooleanExtra("fromAlarmBox", false));
        intent.putExtras(bundle);
        this.activity.startActivityForResult(intent, 100);
    }
}
