/*
 * Click handler that only calls the fragment's openDeviceTypeActivity; it does not reload the list
 * itself.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    RefreshClickListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openDeviceTypeActivity();
    }
}
