/*
 * Flips the activity's flashlight image through toggleImageState on each click, and holds only the
 * activity reference.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

class FlashlightToggleClickListener implements View.OnClickListener {

	FlashlightToggleClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		activity.toggleImageState(activity.flashlightImage);
	}

}
