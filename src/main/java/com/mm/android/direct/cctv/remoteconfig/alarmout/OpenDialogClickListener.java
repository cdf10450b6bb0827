/*
 * Per-row click handler that opens the channel dialog for the list position captured at
 * construction, reaching the activity through the adapter.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;

class OpenDialogClickListener implements View.OnClickListener {
	final AlarmOutAdapter adapter;
	final int position;

	OpenDialogClickListener(AlarmOutAdapter alarmOutAdapter, int paramInt) {
		this.adapter = alarmOutAdapter;
		this.position = paramInt;
	}

	public void onClick(View paramView) {
		this.adapter.activity.openChannelDialog(position);
	}
}
