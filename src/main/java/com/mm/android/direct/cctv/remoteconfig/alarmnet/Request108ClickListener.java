/*
 * Click handler that opens the activity's channel chooser with code 108; Request109ClickListener
 * does the same with 109.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class Request108ClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	Request108ClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.openChannelChooser(108);
	}
}
