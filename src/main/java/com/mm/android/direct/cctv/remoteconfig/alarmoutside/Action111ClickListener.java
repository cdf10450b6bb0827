/*
 * Click listener that opens the activity's channel chooser with the fixed code 111, which sets it
 * apart from the 112 listener.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class Action111ClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   Action111ClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.startChannelChooser(111);
   }
}
