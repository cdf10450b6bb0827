/*
 * Shows or hides the activity's detail panel on each click by delegating to toggleDetailPanel,
 * keeping no state of its own.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.view.View;

class DetailPanelClickListener implements View.OnClickListener {
  final AlarmMotionActivity activity;

  DetailPanelClickListener(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    this.activity.toggleDetailPanel();
  }
}
