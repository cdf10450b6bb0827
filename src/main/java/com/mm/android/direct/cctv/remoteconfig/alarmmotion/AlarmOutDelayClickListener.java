/*
 * Opens the delay editor for the alarm-output latch on click, passing request code 106, the
 * current nAlarmOutLatch value and a range of 0 to 300.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class AlarmOutDelayClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  AlarmOutDelayClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int value = this.activity.alarmInInfo.stuEventHandler.nAlarmOutLatch;
    this.activity.startDelaySetting(106, value, 0, 300, this.activity.getString(R.string.remote_delay));
  }
}
