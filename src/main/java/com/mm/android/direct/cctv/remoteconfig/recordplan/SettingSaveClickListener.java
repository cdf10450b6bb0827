/*
 * Turns a click on a registered view into the setting activity saving its configuration.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class SettingSaveClickListener implements View.OnClickListener {

    final RecordPlanSettingActivity activity;

    SettingSaveClickListener(RecordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not consulted.
        activity.saveConfig();
    }

}
