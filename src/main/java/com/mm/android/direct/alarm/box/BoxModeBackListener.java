/*
 * Closes the owning BoxModeSettingActivity when the view it is set on is clicked.
 */
package com.mm.android.direct.alarm.box;

import android.view.View;

class BoxModeBackListener implements View.OnClickListener {
    final BoxModeSettingActivity activity;

    BoxModeBackListener(BoxModeSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
