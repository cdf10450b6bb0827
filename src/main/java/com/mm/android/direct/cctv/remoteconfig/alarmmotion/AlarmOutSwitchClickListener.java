/*
 * Flips the activity's alarm-output switch on each click by handing that view to the activity's
 * shared toggleSwitch.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class AlarmOutSwitchClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  AlarmOutSwitchClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.toggleSwitch(this.activity.alarmOutSwitch);
  }
}
