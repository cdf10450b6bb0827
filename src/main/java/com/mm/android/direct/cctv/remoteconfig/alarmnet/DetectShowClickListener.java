/*
 * Click handler that forwards every click to the activity's openDetectShow and ignores which view
 * was clicked.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class DetectShowClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	DetectShowClickListener(AlarmNetActivity paramAlarmNetActivity) {
		this.activity = paramAlarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.openDetectShow();
	}
}
