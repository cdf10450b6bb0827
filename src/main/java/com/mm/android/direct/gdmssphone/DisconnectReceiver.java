/*
 * Receives broadcasts for a MyActivity and forwards a "disconnect" action to it, together with the
 * login id, IP and port taken from the extras.
 */
package com.mm.android.direct.gdmssphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DisconnectReceiver extends BroadcastReceiver {

    final MyActivity activity;

    DisconnectReceiver(MyActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only the "disconnect" action is handled; any other action is received and ignored.
        if (action.equals("disconnect")) {
            // Missing extras become 0 for loginid and port, and null for ip.
            long loginid = intent.getLongExtra("loginid", 0);
            String ip = intent.getStringExtra("ip");
            int port = intent.getIntExtra("port", 0);
            this.activity.onDisconnect(loginid, ip, port);
        }

    }
}
