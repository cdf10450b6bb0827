/*
 * Turns a click on a registered view into the setting activity finishing with its result.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class SettingBackClickListener implements View.OnClickListener {

    final RecordPlanSettingActivity activity;

    SettingBackClickListener(RecordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not consulted.
        activity.finishWithResult();
    }

}
