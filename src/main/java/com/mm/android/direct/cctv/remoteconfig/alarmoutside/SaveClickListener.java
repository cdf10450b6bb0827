/*
 * Click listener that starts the save of the alarm configuration through the activity's
 * saveAlarmConfig method.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   SaveClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.saveAlarmConfig();
   }
}
