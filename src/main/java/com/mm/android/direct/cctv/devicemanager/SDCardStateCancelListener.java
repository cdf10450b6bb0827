/*
 * Handles a dialog button in the SD card state activity by cancelling the dialog, which also fires
 * any cancel listener the dialog has.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class SDCardStateCancelListener implements DialogInterface.OnClickListener {
    final SDCardStateActivity activity;

    SDCardStateCancelListener(SDCardStateActivity cardStateActivity) {
        super();
        activity = cardStateActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
