/*
 * Click listener that opens the activity's channel chooser with the fixed code 112, which sets it
 * apart from the 111 listener.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.view.View;

class Action112ClickListener implements View.OnClickListener {
   final AlarmIpcOutsideActivity activity;

   Action112ClickListener(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.startChannelChooser(112);
   }
}
