package com.mm.android.direct.cctv.emap;

import android.view.View;

/**
 * Click handler that saves under the activity's current emapName. The edit toggle makes the same
 * call when its tag is not "0".
 */
class ReloadClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    ReloadClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleSaveRequest(this.activity.emapName);
    }
}
