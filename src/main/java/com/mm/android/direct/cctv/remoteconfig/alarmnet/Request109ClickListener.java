/*
 * Click handler that opens the activity's channel chooser with code 109; Request108ClickListener
 * differs only in that code.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

class Request109ClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	Request109ClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		this.activity.openChannelChooser(109);
	}
}
