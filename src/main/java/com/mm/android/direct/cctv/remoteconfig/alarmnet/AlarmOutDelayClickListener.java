/*
 * On click, opens the activity's delay setting with code 106, the current nAlarmOutLatch value,
 * then 0 and 300, titled with remote_delay.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class AlarmOutDelayClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	AlarmOutDelayClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		int i = this.activity.configInfo.stuEventHandler.nAlarmOutLatch;
		this.activity.openDelaySetting(106, i, 0, 300,
				this.activity.getString(R.string.remote_delay));
	}
}
