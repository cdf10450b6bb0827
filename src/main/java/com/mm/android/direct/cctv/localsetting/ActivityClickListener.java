/*
 * Holds a LocalSettingActivity reference and implements a click handler whose onClick does
 * nothing.
 */
package com.mm.android.direct.cctv.localsetting;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final LocalSettingActivity activity;
    ActivityClickListener(LocalSettingActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) {
    }
}
