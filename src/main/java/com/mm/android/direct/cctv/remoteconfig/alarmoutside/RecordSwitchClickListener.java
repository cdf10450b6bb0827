package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

/**
 * Click listener that passes the activity's recordSwitch field to the shared toggleSwitch method,
 * which flips that switch.
 */
class RecordSwitchClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   RecordSwitchClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleSwitch(this.activity.recordSwitch);
   }
}
