/*
 * Click handler that delegates entirely to the fragment's showProgressAndLoad, adding no logic of
 * its own.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class HeaderActionListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    HeaderActionListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showProgressAndLoad();
    }
}
