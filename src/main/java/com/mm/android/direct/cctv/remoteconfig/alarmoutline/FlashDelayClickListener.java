/*
 * Opens the delay setting for the flash latch under request code 104, seeded from nFlashLatch with
 * bounds 10 and 300.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class FlashDelayClickListener implements View.OnClickListener {

	FlashDelayClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		int value = activity.alarmInfo.stuEventHandler.nFlashLatch;
		activity.startDelaySetting(104, value, 10, 300, activity.getString(R.string.remote_delay));
	}
}
