/*
 * Click handler that forwards each click to the activity's toggleDetail; the clicked view is not
 * passed along.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class ToggleDetailClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	ToggleDetailClickListener(AlarmNetActivity paramAlarmNetActivity) {
		this.activity = paramAlarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.toggleDetail();
	}
}
