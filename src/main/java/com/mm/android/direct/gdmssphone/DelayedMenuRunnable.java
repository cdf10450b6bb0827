package com.mm.android.direct.gdmssphone;

import android.view.View;

class DelayedMenuRunnable implements Runnable {
    final CCTVMainActivity activity;

    DelayedMenuRunnable(CCTVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.menuView.setVisibility(View.VISIBLE);
    }
}
