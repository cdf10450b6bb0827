/*
 * Starts the activity's channel chooser with code 112 on each click, and holds no state beyond the
 * activity reference.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

class Command112ClickListener implements View.OnClickListener {

	Command112ClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		activity.startChannelChoose(112);
	}

}
