/*
 * Click handler that leaves the screen through the activity's exitWithAnimation, the same call
 * DialogConfirmClickListener makes on confirm.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	ExitClickListener(AlarmNetActivity paramAlarmNetActivity) {
		this.activity = paramAlarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.exitWithAnimation();
	}
}
