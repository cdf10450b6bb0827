package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that opens the activity's name dialog, pre-filled with the current emapName.
 */
class SelectClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    SelectClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showNameDialog(this.activity.emapName);
    }
}
