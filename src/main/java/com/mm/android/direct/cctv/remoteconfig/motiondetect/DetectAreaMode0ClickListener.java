package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.view.View;

class DetectAreaMode0ClickListener implements View.OnClickListener {
    final DetectAreaActivity activity;

    DetectAreaMode0ClickListener(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.detectAreaView.setMode(0);
        this.activity.mode1Button.setSelected(false);
        this.activity.mode0Button.setSelected(true);
        this.activity.mode2Button.setSelected(false);
        this.activity.firstScrollView.setScrollEnable(false);
        this.activity.secondScrollView.setScrollEnable(false);
    }
}
