/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The activity it holds is
 * not read in this class.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final DoorDeviceConnectTypeActivity activity;

    DismissDialogClickListener(DoorDeviceConnectTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
