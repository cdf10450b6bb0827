package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that calls the activity's openGallery, the same call that RefreshClickListener2
 * and UpdateTask make.
 */
class RefreshClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    RefreshClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openGallery();
    }
}
