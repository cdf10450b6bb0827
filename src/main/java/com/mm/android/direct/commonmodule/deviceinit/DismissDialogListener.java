/*
 * Dialog button handler that only dismisses the dialog; the stored DeviceInitAPActivity is never
 * read, so the screen stays open.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.DialogInterface;

@SuppressWarnings("unused")
class DismissDialogListener implements
        android.content.DialogInterface.OnClickListener {
    final DeviceInitAPActivity activity;

    DismissDialogListener(DeviceInitAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
