/*
 * Saves the bit rate picked on a wheel into the encode config for the owner view's main or sub
 * stream.
 */
package com.mm.android.direct.commonmodule.widget;

import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigManager;
import com.mm.android.direct.commonmodule.widget.wheel.WheelChangeListener;

class BitRateChangeListener implements WheelChangeListener {
    final StreamConfigView owner;

    BitRateChangeListener(StreamConfigView settingsView) {
        owner = settingsView;
    }

    @Override
    public void onChanged(int position) {
        // A missing or empty list is skipped, but the position must still be a valid index.
        if ((owner.bitRates != null) && (owner.bitRates.size() > 0)) {
            int bitRate = owner.bitRates.get(position);
            EncodeConfigManager.getInstance().setBitRate(owner.mainStream, bitRate);
        }
    }
}
