/*
 * Turns messages posted to the activity's handler into view updates, and ignores them once the
 * activity is finishing.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.os.Handler;
import android.os.Message;

class AlarmIpcHandler extends Handler {

	AlarmIpcHandler(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		// Message 100 carries the index in arg1 and the item in arg2.
		case 100:
			int index = msg.arg1;
			int item = msg.arg2;
			activity.updateView(index, item);
			break;
		case 101:
			activity.hideChannelViews();
			break;
		}
	}

}
