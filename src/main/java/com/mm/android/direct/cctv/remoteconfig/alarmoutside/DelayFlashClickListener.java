/*
 * Click listener that opens the shared delay-setting editor for the flash delay, nFlashLatch,
 * using request code 104.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DelayFlashClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   DelayFlashClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int flashLatch = this.activity.alarmInfo.stuAlarmIn.stuEventHandler.nFlashLatch;
      // The range is 10 to 300, so unlike alarm-out the minimum is 10 rather than 0.
      this.activity.startDelaySetting(104, flashLatch, 10, 300, this.activity.getString(R.string.remote_delay));
   }
}
