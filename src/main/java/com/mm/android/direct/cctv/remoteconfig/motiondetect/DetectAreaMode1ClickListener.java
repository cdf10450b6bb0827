/*
 * Puts the detect-area screen into area mode 1: selects only the delete button and turns off both
 * scroll views, so touches act on the area view.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class DetectAreaMode1ClickListener implements View.OnClickListener {
    final DetectAreaActivity activity;

    DetectAreaMode1ClickListener(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.areaView.setMode(1);
        // Mode 1 goes with deleteButton; edit and drag are cleared so the three buttons always
        // show a single selection.
        this.activity.deleteButton.setSelected(true);
        this.activity.editButton.setSelected(false);
        this.activity.dragButton.setSelected(false);
        this.activity.vScroll.setScrollEnable(false);
        this.activity.hScroll.setScrollEnable(false);
    }
}
