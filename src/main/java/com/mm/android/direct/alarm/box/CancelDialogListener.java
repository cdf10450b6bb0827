/*
 * Dialog button handler that only dismisses the dialog. The PartEditFragment it holds is not used
 * on click.
 */
package com.mm.android.direct.alarm.box;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final PartEditFragment fragment;

    CancelDialogListener(PartEditFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
