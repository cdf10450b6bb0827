/*
 * Click handler that asks the activity to toggle alarmOutImage through toggleImage; the clicked
 * view itself is not used.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class NotifyToggleClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	NotifyToggleClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.toggleImage(this.activity.alarmOutImage);
	}
}
