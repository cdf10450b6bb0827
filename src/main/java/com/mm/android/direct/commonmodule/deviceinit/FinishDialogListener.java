/*
 * Dialog button handler that closes the owning DeviceInitAPActivity, then dismisses the dialog
 * that triggered it.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.DialogInterface;

class FinishDialogListener implements android.content.DialogInterface.OnClickListener {

    final DeviceInitAPActivity activity;

    FinishDialogListener(DeviceInitAPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }

}
