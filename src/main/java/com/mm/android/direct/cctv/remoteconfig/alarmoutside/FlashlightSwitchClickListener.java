/*
 * Click listener that passes the activity's flashlightSwitch field to the shared toggleSwitch
 * method, which flips that switch.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class FlashlightSwitchClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   FlashlightSwitchClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleSwitch(this.activity.flashlightSwitch);
   }
}
