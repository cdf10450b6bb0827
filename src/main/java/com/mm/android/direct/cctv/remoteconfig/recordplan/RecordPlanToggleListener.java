/*
 * Click handler bound to one index of RecordPlanSettingActivity. On click it calls toggleCheck on
 * the clicked view, then saveSectionMask for its index, then applyToSelectedDays. The view must be
 * a TextView or the cast throws.
 */
package com.mm.android.direct.cctv.remoteconfig.recordplan;

import android.view.View;
import android.widget.TextView;

class RecordPlanToggleListener implements View.OnClickListener {
    final RecordPlanSettingActivity activity;
    final int index;

    RecordPlanToggleListener(RecordPlanSettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCheck((TextView) v);
        activity.saveSectionMask(index);
        activity.applyToSelectedDays();
    }
}
