/*
 * Click handler that calls the activity's saveConfig on every click and ignores the clicked view.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	SaveClickListener(AlarmNetActivity paramAlarmNetActivity) {
		this.activity = paramAlarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.saveConfig();
	}
}
