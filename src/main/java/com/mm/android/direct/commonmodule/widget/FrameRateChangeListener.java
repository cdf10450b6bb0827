/*
 * When the wheel moves, shows the owner's loading state and sends a new frame rate for the owner's
 * device, channel and stream.
 */
package com.mm.android.direct.commonmodule.widget;

import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigManager;
import com.mm.android.direct.commonmodule.widget.wheel.WheelChangeListener;

class FrameRateChangeListener implements WheelChangeListener {
    final StreamConfigView owner;

    FrameRateChangeListener(StreamConfigView settingsView) {
        owner = settingsView;
    }

    @Override
    public void onChanged(int position) {
        owner.showLoading();
        // The value sent is the position plus one, so position 0 sends 1 and position 24 sends 25.
        EncodeConfigManager.getInstance().setFrameRate(owner.deviceInfo, owner.channelId, owner.mainStream, position + 1);
    }
}
