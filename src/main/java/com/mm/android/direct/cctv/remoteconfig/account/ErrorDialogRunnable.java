/*
 * Shows a non-cancelable error dialog on the password screen, taking its message as a string
 * resource id. Its confirm button is handled by ErrorDialogClickListener, which reads
 * finishOnConfirm back from this runnable.
 */
package com.mm.android.direct.cctv.remoteconfig.account;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class ErrorDialogRunnable implements Runnable {
    final ModifyPasswordActivity activity;
    final int messageId;
    final boolean finishOnConfirm;

    ErrorDialogRunnable(ModifyPasswordActivity activity, int messageId, boolean finishOnConfirm) {
        this.activity = activity;
        this.messageId = messageId;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void run() {
        // Skips the dialog once the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (!this.activity.isFinishing()) {
            try {
                new AlertDialog.Builder(this.activity).setTitle(R.string.common_msg_title).setMessage(this.messageId)
                        .setCancelable(false).setPositiveButton(R.string.common_confirm, new ErrorDialogClickListener(this)).show();
            } catch (Exception e) {
                // Any failure while building or showing the dialog is only logged.
                e.printStackTrace();
            }
        }
    }
}
