/*
 * Puts the detect-area screen into area mode 0: selects only the edit button and turns off
 * scrolling on both scroll views, so touches reach the area view.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class DetectAreaMode0ClickListener implements View.OnClickListener {
    final DetectAreaActivity activity;

    DetectAreaMode0ClickListener(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 goes with editButton, the one button selected here; the other two are cleared so
        // only one button ever looks active.
        this.activity.areaView.setMode(0);
        this.activity.deleteButton.setSelected(false);
        this.activity.editButton.setSelected(true);
        this.activity.dragButton.setSelected(false);
        this.activity.vScroll.setScrollEnable(false);
        this.activity.hScroll.setScrollEnable(false);
    }
}
