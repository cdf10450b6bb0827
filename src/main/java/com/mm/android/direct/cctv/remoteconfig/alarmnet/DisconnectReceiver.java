/*
 * Broadcast receiver that reacts only to the "disconnect" action. It either defers the disconnect
 * or shows the disconnected state, depending on whether the activity is paused, and then
 * unregisters itself.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.android.direct.evoplusLite.R;

class DisconnectReceiver extends BroadcastReceiver {
	final AlarmNetActivity activity;

	DisconnectReceiver(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		String str = paramIntent.getAction();
		if (!str.equals("disconnect")) {
			return;
		}
		// stateLock keeps the pause check and the isDisconnected write together with respect to
		// other code that holds the same lock.
		synchronized (this.activity.stateLock) {
			// While paused, only remember the disconnect for later
			if (this.activity.activityState == AlarmNetState.Pause) {
				this.activity.isDisconnected = true;
			} else {
				this.activity.showConnectState(R.string.dev_state_disconnected, true);
			}
		}
		// Because the receiver unregisters after the first disconnect, later disconnect broadcasts
		// are not delivered here.
		this.activity.unregisterDisconnectReceiver();
	}
}
