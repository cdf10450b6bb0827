/*
 * Click listener that forwards the click to the activity's openDetectSettings method, with no
 * checks of its own.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class DetectSettingsClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   DetectSettingsClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.openDetectSettings();
   }
}
