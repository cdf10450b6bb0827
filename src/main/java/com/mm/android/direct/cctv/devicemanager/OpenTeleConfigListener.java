/*
 * Opens remote configuration for the selected device from the item menu. If DeviceDao reports it
 * as the default cloud device, it shows a no-permission toast instead and leaves the menu open.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.cctv.remoteconfig.TeleConfigListActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;

class OpenTeleConfigListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;
    OpenTeleConfigListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if (DeviceDao.getInstance().isDefaultCloudDevice(this.fragment.selectedDevice)) {
            this.fragment.showToast(R.string.common_msg_no_permission);
            return;
        }
        Intent inte = new Intent();
        // The target screen gets the device id under the key "id", and the value 2 is passed
        // unchanged to startActivityWithAnim.
        inte.putExtra("id", this.fragment.selectedDevice.getId());
        this.fragment.startActivityWithAnim(inte, TeleConfigListActivity.class, 2);
        this.fragment.menuPopup.dismiss();
    }
}
