/*
 * Reacts to a capture dialog's retry button by turning scanning back on and sending message 101 to
 * the activity's handler, which receives it after a 100 ms delay.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;
import android.os.Message;

class CaptureRetryClickListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CaptureRetryClickListener(CaptureActivity captureActivity) {
        super();
        activity = captureActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        Message msg = new Message();
        msg.what = 101;
        activity.messageHandler.sendMessageDelayed(msg, 100L);
        activity.scanEnabled = true;
    }
}
