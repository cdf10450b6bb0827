/*
 * Click handler that asks the activity to toggle startupImage through toggleImage; the clicked
 * view itself is not used.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class SoundToggleClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	SoundToggleClickListener(AlarmNetActivity paramAlarmNetActivity) {
		this.activity = paramAlarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.toggleImage(this.activity.startupImage);
	}
}
