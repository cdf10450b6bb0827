/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the DoorActivity it
 * holds is not read here.
 */
package com.mm.android.direct.door;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final DoorActivity activity;

    DialogDismissListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
