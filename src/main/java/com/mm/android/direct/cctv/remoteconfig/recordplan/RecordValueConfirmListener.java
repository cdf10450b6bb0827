/*
 * On click, reads the current text of the activity's timeTexts entry at this listener's index and
 * opens the time picker for that index with that text. The index must lie within timeTexts.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;

class RecordValueConfirmListener implements View.OnClickListener {
    final RecordPlanSettingActivity activity;
    final int index;

    RecordValueConfirmListener(RecordPlanSettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        String timeRange = activity.timeTexts[index].getText().toString();
        activity.openTimePicker(index, timeRange);
    }
}
