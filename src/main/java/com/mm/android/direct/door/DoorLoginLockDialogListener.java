/*
 * Click handler that just dismisses the dialog it belongs to for any button, and stores its
 * DoorLoginErrorDialogTask owner.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class DoorLoginLockDialogListener implements DialogInterface.OnClickListener {
    final DoorLoginErrorDialogTask owner;

    DoorLoginLockDialogListener(DoorLoginErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
