/*
 * On click, opens the delay setting with code 104 and the current nFlashLatch value, then 10 and
 * 300, titled with remote_delay.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class FlashDelayClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	FlashDelayClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		int i = this.activity.configInfo.stuEventHandler.nFlashLatch;
		this.activity.openDelaySetting(104, i, 10, 300,
				this.activity.getString(R.string.remote_delay));
	}
}
