/*
 * Dismisses whichever dialog it is registered on when any button is pressed, ignoring the button
 * index it receives.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final DoorPreviewFragment fragment;

    DismissDialogListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
