package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class DetectAreaMode1ClickListener implements View.OnClickListener {
    final DetectAreaActivity activity;

    DetectAreaMode1ClickListener(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.detectAreaView.setMode(1);
        this.activity.mode1Button.setSelected(true);
        this.activity.mode0Button.setSelected(false);
        this.activity.mode2Button.setSelected(false);
        this.activity.firstScrollView.setScrollEnable(false);
        this.activity.secondScrollView.setScrollEnable(false);
    }
}
