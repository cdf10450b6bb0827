package com.mm.android.direct.gdmssphone;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final CCTVMainActivity activity;

    ExitCancelListener(CCTVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
