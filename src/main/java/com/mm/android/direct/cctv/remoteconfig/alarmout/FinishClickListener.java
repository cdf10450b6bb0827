/*
 * Click handler that closes AlarmOutActivity directly with finish, without any exit animation.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AlarmOutActivity activity;

	FinishClickListener(AlarmOutActivity paramAlarmOutActivity) {
		this.activity = paramAlarmOutActivity;
	}

	public void onClick(View paramView) {
		this.activity.finish();
	}
}
