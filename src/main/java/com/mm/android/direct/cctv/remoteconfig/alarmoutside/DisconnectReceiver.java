/*
 * Broadcast receiver for the "disconnect" action that either shows a disconnected alert or defers
 * it, depending on the activity's pause/resume state.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutside;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.android.direct.evoplusLite.R;

class DisconnectReceiver extends BroadcastReceiver {
   final AlarmIpcOutsideActivity activity;

   DisconnectReceiver(AlarmIpcOutsideActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // Broadcasts with any other action are ignored, and the receiver stays registered for them.
      if(intent.getAction().equals("disconnect")) {
         // The activity's lock keeps the lifecycleState check and the write to disconnected
         // consistent with any other code that holds the same lock.
         synchronized(this.activity.lock) {
            // while paused, only remember the disconnect; otherwise tell the user right away
            if(this.activity.lifecycleState == PauseResumeState.Pause) {
               this.activity.disconnected = true;
            } else {
               this.activity.showMessage(R.string.dev_state_disconnected, true);
            }
         }

         // The receiver unregisters itself after the first disconnect, so later disconnect
         // broadcasts are not handled.
         this.activity.unregisterDisconnectReceiver();
      }
   }
}
