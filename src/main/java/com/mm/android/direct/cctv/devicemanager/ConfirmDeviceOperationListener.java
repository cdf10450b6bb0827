/*
 * On click, shows a wait message and then starts a storage query for the device currently selected
 * in the manager fragment.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.storage.StorageManager;

class ConfirmDeviceOperationListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    ConfirmDeviceOperationListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.showProgress(R.string.common_msg_wait, false);
        // Uses whatever selectedDevice holds at click time, which ItemPopupClickListener sets when
        // a row is tapped.
        StorageManager.getInstance().queryStorage(this.fragment.selectedDevice);
    }
}
