/*
 * Flips the flash light's enabled state and the button selection. It stores the state from before
 * the flip in savedEnable so a failed save can restore it, then saves at once.
 */
package com.mm.android.direct.cctv.remoteconfig.flashlight;

import android.view.View;

class EnableToggleListener implements View.OnClickListener {
    final FlashlightControlView owner;
    EnableToggleListener(FlashlightControlView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if (owner.enableButton.isSelected()) {
            owner.enableButton.setSelected(false);
            owner.flashLightInfo.bEnable = false;
            owner.savedEnable = true;
        } else {
            owner.enableButton.setSelected(true);
            owner.flashLightInfo.bEnable = true;
            owner.savedEnable = false;
        }
        
        owner.saveConfig();
    }
}
