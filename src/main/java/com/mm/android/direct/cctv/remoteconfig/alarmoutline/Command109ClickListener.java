/*
 * Starts the activity's channel chooser with code 109 on each click, and holds no state beyond the
 * activity reference.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmoutline;

import android.view.View;

class Command109ClickListener implements View.OnClickListener {

	Command109ClickListener(AlarmIpcOutlineActivity activity) {
		this.activity = activity;
	}

	private final AlarmIpcOutlineActivity activity;

	@Override
	public void onClick(View v) {
		activity.startChannelChoose(109);
	}

}
