package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that only calls the activity's exitWithResult and does no other work.
 */
class SaveClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    SaveClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitWithResult();
    }
}
