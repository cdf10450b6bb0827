/*
 * Turns a click on any view this is registered on into a call to the record plan activity's
 * channel chooser.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class RecordPlanConfigChannelClickListener implements View.OnClickListener {

    /**
     * Set once at construction, so every click reaches this same activity.
     */
    final RecordPlanConfigActivity activity;

    RecordPlanConfigChannelClickListener(RecordPlanConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.chooseChannel();
    }

}
