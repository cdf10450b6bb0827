/*
 * Opens the delay editor for the event dejitter latch with request code 103, the current
 * nEventLatch value and a lower bound of 0.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DejitterClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  DejitterClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The upper bound depends on device type: 100 when dvrType is 20, otherwise 600.
    int max = 20 == this.activity.dvrType ? 100 : 600;
    int value = this.activity.alarmInInfo.stuEventHandler.nEventLatch;
    this.activity.startDelaySetting(103, value, 0, max, this.activity.getString(R.string.remote_dejitter));
  }
}
