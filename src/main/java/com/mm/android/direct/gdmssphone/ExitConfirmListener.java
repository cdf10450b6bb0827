package com.mm.android.direct.gdmssphone;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final CCTVMainActivity activity;

    ExitConfirmListener(CCTVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.backExitListener != null) {
            activity.backExitListener.refresh();
        }
        if (activity.backPressedListener != null) {
            activity.backPressedListener.refresh();
        }
        activity.exitApp(true);
    }
}
