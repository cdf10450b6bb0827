/*
 * Dismisses the dialog on whichever button is pressed; the stored login runnable is set at
 * construction but onClick does not read it.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final LoginResultRunnable loginRunnable;

    DismissDialogListener3(LoginResultRunnable loginRunnable) {
        this.loginRunnable = loginRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
