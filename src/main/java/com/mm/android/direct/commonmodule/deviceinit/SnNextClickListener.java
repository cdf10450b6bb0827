/*
 * Click handler for the next step after a serial number is entered in EditActivity. It rejects an
 * empty or short serial and also requires a Wi-Fi connection. It then routes the flow. AP mode
 * goes to DeviceInitAPActivity. A Wi-Fi flow goes to WifiConfigActivity. Otherwise a local device
 * search starts, by posting the activity itself as a Runnable on its handler.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetworkUtils;

class SnNextClickListener implements View.OnClickListener {
    final EditActivity activity;
    final boolean apMode;

    SnNextClickListener(EditActivity a, boolean isAP) {
        this.activity = a;
        this.apMode = isAP;
    }

    @Override
    public void onClick(View v) {
        String sn = this.activity.getInputSn();
        if (sn.length() == 0) {
            this.activity.showToast(this.activity.getResources().getString(R.string.dev_msg_sn_null));
        } else if (sn.length() < 8) {
            this.activity.showToast(this.activity.getResources().getString(R.string.device_sn_not_exist));
        } else if (!NetworkUtils.isWifiConnected(this.activity)) {
            this.activity.showToast(this.activity.getResources().getString(R.string.smartconfig_msg_no_wifi));
        } else {
            Intent intent;
            // getExtras assumes the starting intent carried extras; isWifi defaults to false when
            // the key is absent.
            boolean isWifi = this.activity.getIntent().getExtras().getBoolean("isWifi", false);
            if (this.apMode) {
                intent = new Intent(this.activity, DeviceInitAPActivity.class);
                // The serial is stored as "result" on the activity's own intent, and all of that
                // intent's extras are then copied to the new one.
                this.activity.getIntent().putExtra("result", sn);
                intent.putExtras(this.activity.getIntent());
                this.activity.startActivityForResult(intent, 100);
            } else if (isWifi) {
                intent = new Intent(this.activity, WifiConfigActivity.class);
                intent.putExtra("devSN", sn);
                this.activity.startActivityForResult(intent, 100);
            } else {
                this.activity.showProgress(this.activity.getResources().getString(R.string.device_init_searching), false);
                // Resetting the elapsed counter and the found flag before posting makes each click
                // start a fresh search.
                this.activity.elapsedSeconds = 0;
                this.activity.deviceFound = false;
                this.activity.handler.post(this.activity);
            }
        }
    }
}
