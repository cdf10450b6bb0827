/*
 * Flips the activity's snap image through toggleImageState on each click, and holds only the
 * activity reference.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

class SnapToggleClickListener implements View.OnClickListener {

	SnapToggleClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		activity.toggleImageState(activity.snapImage);
	}

}
