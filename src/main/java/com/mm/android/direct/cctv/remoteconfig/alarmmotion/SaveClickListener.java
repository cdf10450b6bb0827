/*
 * Hands each click to the activity's saveConfig; this listener adds no checks of its own.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  SaveClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.saveConfig();
  }
}
