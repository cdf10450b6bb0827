/*
 * On confirm, shows the owner's loading state, then asks the encode config manager to apply the
 * owner's encode info to its device and channel.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.View;

import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigManager;

class ConfirmClickListener implements View.OnClickListener {
    final StreamConfigView owner;

    ConfirmClickListener(StreamConfigView settingsView) {
        owner = settingsView;
    }

    @Override
    public void onClick(View view) {
        owner.showLoading();
        EncodeConfigManager.getInstance().requestEncodeWithInfo(owner.deviceInfo, owner.channelId, owner.encodeInfo);
    }
}
