/*
 * Opens the setting activity's day chooser, starting from the day being edited.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class SettingDateClickListener implements View.OnClickListener {

    final RecordPlanSettingActivity activity;

    SettingDateClickListener(RecordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentDay is read when the click happens, so the chooser gets the day selected at that
        // moment.
        activity.openDayChooser(activity.currentDay);
    }

}
