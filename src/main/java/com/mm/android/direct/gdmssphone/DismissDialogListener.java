/*
 * Dialog button handler that only dismisses the dialog; MainActivity is kept but never called.
 */
package com.mm.android.direct.gdmssphone;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
