/*
 * Click handler that asks the activity to toggle recordImage through toggleImage and keeps no
 * state of its own.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class ArmToggleClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	ArmToggleClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.toggleImage(this.activity.recordImage);
	}
}
