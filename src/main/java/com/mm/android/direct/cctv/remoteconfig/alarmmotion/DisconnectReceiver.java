/*
 * Handles a "disconnect" broadcast by recording the disconnect for later while the activity is
 * paused, or showing a disconnected status at once otherwise.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmmotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.android.direct.evoplusLite.R;

class DisconnectReceiver extends BroadcastReceiver {
  final AlarmMotionActivity activity;

  DisconnectReceiver(final AlarmMotionActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals("disconnect")) {
      // The pause check and the flag write run under stateLock, so they form one step with respect
      // to other holders of that lock.
      synchronized (this.activity.stateLock) {
        if (this.activity.connectState == PauseResumeState.Pause) {
          this.activity.disconnected = true;
        } else {
          this.activity.updateStatusOnUi(R.string.dev_state_disconnected, true);
        }
      }
      // The receiver unregisters itself after the first matching broadcast, so later disconnects
      // are not handled here.
      this.activity.unregisterDisconnectReceiver();
    }
  }
}
