/*
 * On click, opens the delay setting with code 105 and the current nRecordLatch value, then 10 and
 * 300, titled with remote_delay. It reads configInfo at click time.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmnet;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class RecordDelayClickListener implements View.OnClickListener {
	final AlarmNetActivity activity;

	RecordDelayClickListener(AlarmNetActivity alarmNetActivity) {
		this.activity = alarmNetActivity;
	}

	public void onClick(View paramView) {
		int i = this.activity.configInfo.stuEventHandler.nRecordLatch;
		this.activity.openDelaySetting(105, i, 10, 300,
				this.activity.getString(R.string.remote_delay));
	}
}
