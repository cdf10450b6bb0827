/*
 * Negative button of the delete confirmation dialog: it closes the dialog and also the item menu
 * popup the delete was started from.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener parent;
    DeleteCancelListener(DeleteConfirmClickListener parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.parent.fragment.menuPopup.dismiss();
    }
}
