/*
 * Dispatches messages posted to the alarm-motion activity: code 100 shows alarm settings for the
 * channel in arg1 and event type in arg2, and code 101 hides unused rows.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.os.Handler;
import android.os.Message;

class AlarmMotionHandler extends Handler {
  final AlarmMotionActivity activity;

  AlarmMotionHandler(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages arriving once the activity is finishing are dropped, so no views are touched during
    // teardown.
    if (!this.activity.isFinishing()) {
      switch (msg.what) {
        case 100:
          int chnId = msg.arg1;
          int eventType = msg.arg2;
          activity.showAlarmConfig(chnId, eventType);
          break;
        case 101:
          activity.hideUnusedRows();
      }
    }
  }
}
