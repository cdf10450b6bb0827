/*
 * Handles the brightness plus and minus buttons: keeps the current brightness in savedBrightness
 * for rollback, moves it by 10, clamps it to 0–100 and saves; e.g. 95 plus 10 gives 105, stored as
 * 100.
 */
package com.mm.android.direct.cctv.remoteconfig.flashlight;

import android.view.View;

class BrightnessStepListener implements View.OnClickListener {
    boolean increase = true;
    final FlashlightControlView owner;

    public BrightnessStepListener(FlashlightControlView owner, boolean increase) {
        this.owner = owner;
        this.increase = increase;
    }

    @Override
    public void onClick(View v) {
        owner.savedBrightness = owner.flashLightInfo.nBrightness;
        owner.flashLightInfo.nBrightness = increase ? owner.savedBrightness + 10 : owner.savedBrightness - 10;
        if (owner.flashLightInfo.nBrightness > 100) {
            owner.flashLightInfo.nBrightness = 100;
        }
        if (owner.flashLightInfo.nBrightness < 0) {
            owner.flashLightInfo.nBrightness = 0;
        }
        
        owner.saveConfig();
    }
}
