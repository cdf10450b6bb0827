package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that calls the activity's openGallery, so its button acts like one using
 * RefreshClickListener.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final EMapManagerActivity activity;

    RefreshClickListener2(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openGallery();
    }
}
