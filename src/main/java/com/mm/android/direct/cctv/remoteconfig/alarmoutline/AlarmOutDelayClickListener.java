/*
 * Opens the delay setting for the alarm-out latch under request code 106, seeded from the current
 * nAlarmOutLatch value with bounds 0 and 300.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class AlarmOutDelayClickListener implements View.OnClickListener {

	AlarmOutDelayClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		int value = activity.alarmInfo.stuEventHandler.nAlarmOutLatch;
		activity.startDelaySetting(106, value, 0, 300, activity.getString(R.string.remote_delay));
	}

}
