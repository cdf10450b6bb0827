/*
 * Opens the copy-day chooser of the setting activity for the day being edited.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class SettingCopyClickListener implements View.OnClickListener {

    final RecordPlanSettingActivity activity;

    SettingCopyClickListener(RecordPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentDay is read when the click happens, so the chooser gets the day selected at that
        // moment.
        activity.openCopyDayChooser(activity.currentDay);
    }

}
