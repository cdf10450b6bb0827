/*
 * Forwards each click to the activity's saveConfig, and holds no state beyond the activity
 * reference.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

	SaveClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		activity.saveConfig();
	}

}
