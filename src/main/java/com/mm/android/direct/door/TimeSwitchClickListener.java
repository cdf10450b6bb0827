/*
 * Flips the detail screen's sound-only flag between 0 and 1 on each tap and swaps the switch
 * background to match. Only local state changes here.
 */
package com.mm.android.direct.door;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class TimeSwitchClickListener implements View.OnClickListener {
    final DoorDeviceDetailActivity activity;

    TimeSwitchClickListener(DoorDeviceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Any value other than 1 becomes 1 and 1 becomes 0, and the switch image is then chosen to
        // match.
        activity.soundOnlyState = activity.soundOnlyState == 1 ? 0 : 1;
        if (activity.soundOnlyState == 1) {
            activity.soundOnlySwitch.setBackgroundResource(R.drawable.common_body_switchon_n);
        } else {
            activity.soundOnlySwitch.setBackgroundResource(R.drawable.common_body_switchoff_n);
        }
    }
}
