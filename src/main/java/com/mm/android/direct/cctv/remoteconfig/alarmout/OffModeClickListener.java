/*
 * Click handler for the off selector in an AlarmOutAdapter row. It highlights off in the row's
 * view holder, clears auto and manual, and asks the adapter's activity to set the channel at
 * position to mode 0.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;

class OffModeClickListener implements View.OnClickListener {
	final AlarmOutAdapter adapter;
	final AlarmOutViewHolder holder;
	final int position;
	
	OffModeClickListener(final AlarmOutAdapter adapter, final AlarmOutViewHolder holder, final int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		this.holder.autoView.setSelected(false);
		this.holder.manualView.setSelected(false);
		this.holder.offView.setSelected(true);
		this.adapter.activity.setTriggerMode(this.position, 0);
	}
}
