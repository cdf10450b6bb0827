/*
 * Click handler that only dismisses its dialog, whichever button index arrives, and keeps its
 * DoorLoginErrorDialogTask owner as a field.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class DoorLoginErrorDialogListener implements DialogInterface.OnClickListener {
    final DoorLoginErrorDialogTask owner;

    DoorLoginErrorDialogListener(DoorLoginErrorDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
