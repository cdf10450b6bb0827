/*
 * Click handler that toggles the flashlight through the camera manager of the activity's scan
 * view, then sets the flash button's background to match.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.view.View;
import android.widget.ImageView;

import com.mm.android.direct.evoplusLite.R;

class FlashToggleClickListener implements View.OnClickListener {
    final WifiCaptureActivity activity;
    final ImageView flashView;

    FlashToggleClickListener(WifiCaptureActivity a, ImageView iv) {
        this.activity = a;
        this.flashView = iv;
    }

    @Override
    public void onClick(View v) {
        boolean flashOn;
        // The boolean that flashHandler returns picks the icon: true gives the flashlight selector
        // and false gives the closed one.
        if (!this.activity.scanView.getCameraManager().flashHandler()) {
            flashOn = false;
        } else {
            flashOn = true;
        }
        this.flashView.setBackgroundResource(flashOn ?
                R.drawable.common_nav_flashlight_selector :
                R.drawable.common_nav_flashlight_close_selector);
    }
}
