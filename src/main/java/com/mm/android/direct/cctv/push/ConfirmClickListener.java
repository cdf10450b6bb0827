/*
 * Handles the dialog's positive button by showing a connecting progress message on the parent's
 * PushConfigActivity, then running CancelPushTask on a new thread so that work stays off the UI
 * thread.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final PushClickListener parent;

    ConfirmClickListener(PushClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PushConfigActivity pca = this.parent.activity;
        this.parent.activity.showProgress(
                pca.getString(R.string.common_msg_connecting),
                false);
        new Thread(new CancelPushTask(this)).start();
    }
}
