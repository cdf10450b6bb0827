package com.mm.android.direct.cctv.emap;

import android.content.DialogInterface;

/**
 * Dialog button handler that only cancels its own dialog. The stored fragment is never read when
 * it is clicked.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final EMapGridtFragment fragment;

    CancelDialogListener(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
