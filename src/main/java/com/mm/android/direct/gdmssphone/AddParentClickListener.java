package com.mm.android.direct.gdmssphone;

import android.view.View;

class AddParentClickListener implements View.OnClickListener {
    final DeviceListActivity activity;

    AddParentClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDeviceTypePage();
    }
}
