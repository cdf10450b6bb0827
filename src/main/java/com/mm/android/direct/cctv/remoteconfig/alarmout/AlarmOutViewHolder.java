package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for an alarm output list item.
 *
 */
class AlarmOutViewHolder {
	final AlarmOutAdapter adapter;
	
	TextView nameView;
	ImageView switchView;
	
	TextView autoView;
	TextView manualView;
	TextView offView;
	
	AlarmOutViewHolder(final AlarmOutAdapter adapter) {
		this.adapter = adapter;
	}
}
