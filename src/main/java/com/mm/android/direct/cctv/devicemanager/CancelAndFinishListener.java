/*
 * Dialog button handler that closes the device detail screen and hands result code 0 back to
 * whoever started it for a result.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class CancelAndFinishListener implements DialogInterface.OnClickListener {
    final DeviceDetailActivity activity;

    CancelAndFinishListener(DeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(0);
        this.activity.finish();
    }
}
