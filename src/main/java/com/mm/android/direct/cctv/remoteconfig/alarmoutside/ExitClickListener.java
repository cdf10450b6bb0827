/*
 * Click listener that leaves the page by calling the activity's exitPage method.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   ExitClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.exitPage();
   }
}
