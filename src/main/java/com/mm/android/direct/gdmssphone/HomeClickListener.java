package com.mm.android.direct.gdmssphone;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final CCTVMainActivity activity;

    HomeClickListener(CCTVMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
