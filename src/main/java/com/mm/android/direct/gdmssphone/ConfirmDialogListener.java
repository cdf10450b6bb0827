/*
 * Dialog button handler that hands the positive choice back to MainActivity.onDialogConfirm; the
 * button index is ignored.
 */
package com.mm.android.direct.gdmssphone;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        activity.onDialogConfirm();
    }
}
