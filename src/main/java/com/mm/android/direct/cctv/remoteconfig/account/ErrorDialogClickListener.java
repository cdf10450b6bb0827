/*
 * Handles the confirm button of the dialog built by ErrorDialogRunnable. It leaves the password
 * screen through goBack when that runnable's finishOnConfirm flag is set; otherwise the dialog
 * just closes.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.content.DialogInterface;

class ErrorDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ErrorDialogRunnable parent;

    ErrorDialogClickListener(ErrorDialogRunnable errorDialogRunnable) {
        this.parent = errorDialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.parent.finishOnConfirm) {
            this.parent.activity.goBack();
        }
    }
}
