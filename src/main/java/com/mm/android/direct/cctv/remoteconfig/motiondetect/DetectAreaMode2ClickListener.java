package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class DetectAreaMode2ClickListener implements View.OnClickListener {
    final DetectAreaActivity activity;

    DetectAreaMode2ClickListener(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.detectAreaView.setMode(2);
        this.activity.mode1Button.setSelected(false);
        this.activity.mode0Button.setSelected(false);
        this.activity.mode2Button.setSelected(true);
        this.activity.firstScrollView.setScrollEnable(true);
        this.activity.secondScrollView.setScrollEnable(true);
    }
}
