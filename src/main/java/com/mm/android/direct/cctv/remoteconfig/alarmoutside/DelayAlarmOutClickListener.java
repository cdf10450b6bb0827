/*
 * Click listener that opens the shared delay-setting editor for the alarm-out delay,
 * nAlarmOutLatch, using request code 106.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DelayAlarmOutClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   DelayAlarmOutClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int alarmOutLatch = this.activity.alarmInfo.stuAlarmIn.stuEventHandler.nAlarmOutLatch;
      // The allowed range is 0 to 300, and the editor uses the generic delay label.
      this.activity.startDelaySetting(106, alarmOutLatch, 0, 300, this.activity.getString(R.string.remote_delay));
   }
}
