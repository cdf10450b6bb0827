/*
 * When the wheel moves, shows the owner's loading state and sends the chosen resolution string for
 * the owner's device, channel and stream.
 */
package com.mm.android.direct.commonmodule.widget;

import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigManager;
import com.mm.android.direct.commonmodule.widget.wheel.WheelChangeListener;

class ResolutionChangeListener implements WheelChangeListener {
    final StreamConfigView owner;

    ResolutionChangeListener(StreamConfigView settingsView) {
        owner = settingsView;
    }

    @Override
    public void onChanged(int position) {
        owner.showLoading();
        // If the list is null or the position is out of range, the exception is printed and
        // caught, and no resolution is sent.
        try {
            String str = owner.resolutions.get(position);
            EncodeConfigManager.getInstance().setResolution(owner.deviceInfo, owner.channelId, owner.mainStream, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
