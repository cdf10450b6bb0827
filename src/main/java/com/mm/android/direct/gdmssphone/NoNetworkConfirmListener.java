package com.mm.android.direct.gdmssphone;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NoNetworkConfirmListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;

    NoNetworkConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 2);
    }
}
