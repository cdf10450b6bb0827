/*
 * Handles a click by opening DeviceDetailActivity in edit mode for the fragment's selected device,
 * passing its id and request code 100, then dismissing the fragment's popup menu.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;
    CancelClickListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("type", "edit");
        intent.putExtra("id", this.fragment.selectedDevice.getId());
        this.fragment.startActivityWithAnim(intent, DeviceDetailActivity.class, 100);
        this.fragment.menuPopup.dismiss();
    }
}
