/*
 * Turns a click on any view this is registered on into starting the record plan setting step.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class RecordPlanConfigSettingClickListener implements View.OnClickListener {

    /**
     * Set once at construction, so every click reaches this same activity.
     */
    final RecordPlanConfigActivity activity;

    RecordPlanConfigSettingClickListener(RecordPlanConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startRecordPlanSetting();
    }

}
