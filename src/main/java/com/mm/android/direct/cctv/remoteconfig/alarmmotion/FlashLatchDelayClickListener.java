/*
 * Opens the delay editor for the flash latch with request code 104, seeded with the current
 * nFlashLatch value and limited to 10 through 300.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class FlashLatchDelayClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  FlashLatchDelayClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int value = this.activity.alarmInInfo.stuEventHandler.nFlashLatch;
    this.activity.startDelaySetting(104, value, 10, 300, this.activity.getString(R.string.remote_delay));
  }
}
