/*
 * Handler for the result of WifiConfigActivity's configuration. Every message first stops the
 * configuration. Then what 1 opens DeviceInitActivity with the activity's netInfo for request 100.
 * What 2 shows the config-failed view and what 3 shows the not-initialized error. Other codes only
 * stop the configuration.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WifiConfigHandler extends Handler {
    final WifiConfigActivity activity;

    WifiConfigHandler(WifiConfigActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.stopConfig();
        switch (msg.what) {
            case 1: { // device found
                Intent intent = new Intent(this.activity, DeviceInitActivity.class);
                intent.putExtra("devicNetInfo", this.activity.netInfo);
                this.activity.startActivityForResult(intent, 100);
                break;
            }
            case 2: // config failed
                this.activity.showConfigFailed();
                break;
            case 3: // device not initialized
                this.activity.showNotInitError();
                break;
        }
    }
}
