/*
 * Opens the dejitter setting under request code 103, seeded from nEventLatch with a lower bound of
 * 0.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DejitterClickListener implements View.OnClickListener {

	DejitterClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		int range;
		// A dvrType of 20 caps the upper bound at 100, and every other type allows 600.
		if (20 == activity.dvrType) {
			range = 100;
		} else {
			range = 600;
		}
		int value = activity.alarmInfo.stuEventHandler.nEventLatch;
		activity.startDelaySetting(103, value, 0, range, activity.getString(R.string.remote_dejitter));
	}

}
