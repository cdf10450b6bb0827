/*
 * Shows a non-cancelable message dialog over the remote-config list activity after hiding its
 * progress indicator. The confirm button goes to ConfirmClickListener, which reads finishOnConfirm
 * back from this runnable to decide whether to close the activity.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.app.AlertDialog;

import com.mm.android.direct.evoplusLite.R;

class ConfigMessageRunnable implements Runnable {
    final String message;
    final boolean finishOnConfirm;
    final TeleConfigListActivity activity;

    ConfigMessageRunnable(TeleConfigListActivity activity, String message, boolean finishOnConfirm) {
        this.activity = activity;
        this.message = message;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void run() {
        // Skips the dialog once the activity is finishing, since a dialog cannot be shown on a
        // window that is going away.
        if (!this.activity.isFinishing()) {
            try {
                // Hides any progress indicator first so it is not left showing behind the dialog.
                this.activity.dismissProgress();
                new AlertDialog.Builder(this.activity).setTitle(R.string.common_msg_title).setMessage(this.message)
                        .setCancelable(false).setPositiveButton(R.string.common_confirm, new ConfirmClickListener(this)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
