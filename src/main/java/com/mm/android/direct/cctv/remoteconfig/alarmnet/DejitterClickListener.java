/*
 * On click, opens the delay setting with code 103 and the current nEventLatch value, then 0 and a
 * device-dependent value, titled with remote_dejitter.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DejitterClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	DejitterClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		// Evaluates to 100 when dvrType is 20, and to 600 for any other dvrType.
		int i = 20 == this.activity.dvrType ? 100 : 600;
		int j = this.activity.configInfo.stuEventHandler.nEventLatch;
		this.activity.openDelaySetting(103, j, 0, i,
				this.activity.getString(R.string.remote_dejitter));
	}
}
