/*
 * Closes the activity through exitActivity on each click, the same path AlertConfirmListener takes
 * after a confirmed alert.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  ExitClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.exitActivity();
  }
}
