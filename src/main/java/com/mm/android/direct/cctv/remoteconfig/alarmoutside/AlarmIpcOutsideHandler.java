/*
 * Takes messages on this handler's thread and hands them to the activity. Code 100 passes arg1 and
 * arg2 to showAlarmInConfig, code 101 refreshes channel visibility, and any other code is ignored.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.os.Handler;
import android.os.Message;

class AlarmIpcOutsideHandler extends Handler {
   final AlarmIpcOutsideActivity activity;

   AlarmIpcOutsideHandler(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      // Messages that arrive after the activity has started finishing are dropped, so a closing
      // page's UI is never touched.
      if(!this.activity.isFinishing()) {
         switch(msg.what) {
         case 100:
            int arg1 = msg.arg1;
            int arg2 = msg.arg2;
            this.activity.showAlarmInConfig(arg1, arg2);
            break;
         case 101:
            this.activity.updateChannelVisibility();
         }

      }
   }
}
