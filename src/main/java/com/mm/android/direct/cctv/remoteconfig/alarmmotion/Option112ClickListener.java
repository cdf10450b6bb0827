/*
 * Starts the activity's channel chooser on each click, passing the fixed code 112 and nothing
 * else.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class Option112ClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  Option112ClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.startChannelChooser(112);
  }
}
