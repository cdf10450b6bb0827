/*
 * Forwards each click to the activity's startDetectShow, and keeps no state beyond the activity it
 * was built with.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

class DetectShowClickListener implements View.OnClickListener {

	DetectShowClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		activity.startDetectShow();
	}

}
