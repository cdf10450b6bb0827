package com.mm.android.direct.gdmssphone;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    BackClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
