/*
 * Click listener that opens the shared delay-setting editor for the record delay, nRecordLatch,
 * using request code 105.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DelayRecordClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   DelayRecordClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int recordLatch = this.activity.alarmInfo.stuAlarmIn.stuEventHandler.nRecordLatch;
      // The range is 10 to 300, the same bounds as the flash delay.
      this.activity.startDelaySetting(105, recordLatch, 10, 300, this.activity.getString(R.string.remote_delay));
   }
}
