package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that calls removeSelectedMarker with false. Dropping a marker on the armed delete
 * bar passes true instead.
 */
class HideMenuClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    HideMenuClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeSelectedMarker(false);
    }
}
