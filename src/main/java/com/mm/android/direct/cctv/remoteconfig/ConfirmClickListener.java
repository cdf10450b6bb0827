/*
 * Handles the confirm button of the dialog built by ConfigMessageRunnable, closing the activity
 * with its animation only when that runnable's finishOnConfirm flag is set.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final ConfigMessageRunnable parent;

    ConfirmClickListener(ConfigMessageRunnable configMessageRunnable) {
        this.parent = configMessageRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.parent.finishOnConfirm) {
            this.parent.activity.finishWithAnimation();
        }
    }
}
