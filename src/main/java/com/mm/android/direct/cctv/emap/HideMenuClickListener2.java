package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that calls the activity's removeSelectedMarker with false, the same call and flag
 * that HideMenuClickListener uses.
 */
class HideMenuClickListener2 implements View.OnClickListener {
    final EMapManagerActivity activity;

    HideMenuClickListener2(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeSelectedMarker(false);
    }
}
