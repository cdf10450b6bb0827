/*
 * Click handler for the save action: it calls the config activity's startSnapChannelChoose with
 * the request value 112.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class SaveMotionConfigClickListener implements View.OnClickListener {
    final MotionDetectConfigActivity activity;

    SaveMotionConfigClickListener(MotionDetectConfigActivity motionDetectConfigActivity) {
        this.activity = motionDetectConfigActivity;
    }

    @Override
    public void onClick(View v) {
        // The value 112 is passed unchanged, and any saving happens inside the activity's own
        // method.
        this.activity.startSnapChannelChoose(112);
    }
}
