/*
 * Turns a click on any view this is registered on into the record plan activity's exit routine.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class RecordPlanConfigExitClickListener implements View.OnClickListener {

    final RecordPlanConfigActivity activity;

    RecordPlanConfigExitClickListener(RecordPlanConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not consulted.
        activity.exitActivity();
    }

}
