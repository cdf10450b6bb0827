/*
 * Opens the delay setting for the record latch under request code 105, seeded from nRecordLatch
 * with bounds 10 and 300.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class RecordDelayClickListener implements View.OnClickListener {

	RecordDelayClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		int index = activity.alarmInfo.stuEventHandler.nRecordLatch;
		activity.startDelaySetting(105, index, 10, 300, activity.getString(R.string.remote_delay));
	}

}
