/*
 * Opens the delay editor for the record latch with request code 105, starting from the current
 * nRecordLatch value and bounded to 10 through 300.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class RecordLatchDelayClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  RecordLatchDelayClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int value = this.activity.alarmInInfo.stuEventHandler.nRecordLatch;
    this.activity.startDelaySetting(105, value, 10, 300, this.activity.getString(R.string.remote_delay));
  }
}
