/*
 * Forwards each click on its view to the activity's openDetectTimeEditor, holding nothing beyond
 * the activity reference.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class DetectTimeClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  DetectTimeClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.openDetectTimeEditor();
  }
}
