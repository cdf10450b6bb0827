/*
 * Routes messages posted to this handler into AlarmNetActivity calls, and drops every message once
 * the activity is finishing.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.os.Handler;
import android.os.Message;

class AlarmNetHandler extends Handler {
	final AlarmNetActivity activity;

	AlarmNetHandler(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void handleMessage(Message paramMessage) {
		if (this.activity.isFinishing()) {
			return;
		}
		// Code 100 passes arg1 and arg2 to showAlarmConfig, 101 calls hideUnusedViews, and any
		// other code is ignored.
		switch (paramMessage.what) {
		default:
			return;
		case 100:
			this.activity.showAlarmConfig(paramMessage.arg1, paramMessage.arg2);
			return;
		case 101:
			this.activity.hideUnusedViews();
			return;
		}
	}
}
