/*
 * Cancel button of the device-locked dialog built by LoginErrorRunnable. Its only action is to
 * dismiss the dialog.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class LockErrorDismissListener implements DialogInterface.OnClickListener {
    final LoginErrorRunnable owner;

    LockErrorDismissListener(LoginErrorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
