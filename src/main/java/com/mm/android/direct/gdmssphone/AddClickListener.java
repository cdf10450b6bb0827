package com.mm.android.direct.gdmssphone;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    AddClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDeviceTypePage();
    }
}
