/*
 * Click listener that passes the activity's snapSwitch field to the shared toggleSwitch method,
 * which flips that switch.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class SnapSwitchClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   SnapSwitchClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleSwitch(this.activity.snapSwitch);
   }
}
