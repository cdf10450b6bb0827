/*
 * Listens for broadcasts and calls exit on the owning DDNS manager activity only when the action
 * is exactly "back". Any other action is ignored.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DDNSManagerBackReceiver extends BroadcastReceiver {
    final DDNSManagerActivity activity;

    DDNSManagerBackReceiver(DDNSManagerActivity ddnsActivity) {
        super();
        activity = ddnsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("back")) {
            activity.exit();
        }
    }
}
