/*
 * Handles the disconnect broadcast: while the activity is paused it sets the disconnected flag,
 * and otherwise it posts a disconnect tip. In both cases it then unregisters itself.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mm.android.direct.evoplusLite.R;

class DisconnectReceiver extends BroadcastReceiver {

	DisconnectReceiver(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!intent.getAction().equals("disconnect"))
			return;
		// The state is read and the flag is set under the activity's lock.
		synchronized (activity.lock) {
			if (PauseResumeState.Pause == activity.state) {
				activity.disconnected = true;
			} else {
				activity.postTip(R.string.dev_state_disconnected, true);
			}
		}
		activity.unregisterDisconnectReceiver();
	}

}
