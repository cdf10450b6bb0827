/*
 * Click listener that shows or hides the detail section through the activity's toggleDetail
 * method.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class ToggleDetailClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   ToggleDetailClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.toggleDetail();
   }
}
