package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PushClickListener parent;

    CancelClickListener(PushClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
