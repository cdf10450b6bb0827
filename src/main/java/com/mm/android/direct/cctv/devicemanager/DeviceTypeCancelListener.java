/*
 * Handles the cancel button of a dialog in the device type activity. It only dismisses the dialog
 * and changes no activity state.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DeviceTypeCancelListener implements DialogInterface.OnClickListener {
    final DeviceTypeActivity activity;

    DeviceTypeCancelListener(DeviceTypeActivity typeActivity) {
        super();
        activity = typeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
