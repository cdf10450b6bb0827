/*
 * Puts the detect-area screen into area mode 2: selects only the drag button and turns scrolling
 * back on for both scroll views.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class DetectAreaMode2ClickListener implements View.OnClickListener {
    final DetectAreaActivity activity;

    DetectAreaMode2ClickListener(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.areaView.setMode(2);
        this.activity.deleteButton.setSelected(false);
        this.activity.editButton.setSelected(false);
        this.activity.dragButton.setSelected(true);
        // Of the three mode listeners, only this one turns scrolling on; modes 0 and 1 turn it off
        // so the scroll views do not take the touch gestures.
        this.activity.vScroll.setScrollEnable(true);
        this.activity.hScroll.setScrollEnable(true);
    }
}
