/*
 * Click listener that opens the shared delay-setting editor for the dejitter value, nEventLatch,
 * using request code 103.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DejitterClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   DejitterClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int maxValue;
      // A dvrType of 20 caps dejitter at 100, and every other type allows up to 600.
      if(20 == this.activity.dvrType) {
         maxValue = 100;
      } else {
         maxValue = 600;
      }

      int eventLatch = this.activity.alarmInfo.stuAlarmIn.stuEventHandler.nEventLatch;
      // The range starts at 0, and the editor opens on the current nEventLatch value.
      this.activity.startDelaySetting(103, eventLatch, 0, maxValue, this.activity.getString(R.string.remote_dejitter));
   }
}
