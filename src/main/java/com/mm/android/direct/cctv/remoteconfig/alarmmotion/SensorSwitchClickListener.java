/*
 * Flips the sensor switch through the activity's shared toggleSwitch, the same routine the
 * alarm-output listener uses with another view.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class SensorSwitchClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  SensorSwitchClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.toggleSwitch(this.activity.sensorSwitch);
  }
}
