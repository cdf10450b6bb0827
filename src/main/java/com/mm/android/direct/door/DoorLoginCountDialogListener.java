/*
 * Click handler that dismisses the dialog it is attached to for any button index, holding a
 * reference to its DoorLoginErrorDialogTask.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class DoorLoginCountDialogListener implements DialogInterface.OnClickListener {
    final DoorLoginErrorDialogTask owner;

    DoorLoginCountDialogListener(DoorLoginErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
