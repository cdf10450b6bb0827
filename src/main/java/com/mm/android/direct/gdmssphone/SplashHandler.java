package com.mm.android.direct.gdmssphone;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !activity.isFinishing() && activity.isNetworkReady()) {
            activity.checkPasswordThenEnter();
        }
    }
}
