package com.mm.android.direct.gdmssphone;

import android.content.DialogInterface;

class NoNetworkCancelListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    NoNetworkCancelListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.checkPasswordThenEnter();
    }
}
