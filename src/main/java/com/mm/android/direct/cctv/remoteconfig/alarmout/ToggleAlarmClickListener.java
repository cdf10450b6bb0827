/*
 * Per-row click handler that passes the clicked view, cast to ImageView, and the captured position
 * to setAlarmState on the adapter's activity.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;
import android.widget.ImageView;

class ToggleAlarmClickListener implements View.OnClickListener {
	final AlarmOutAdapter adapter;
	final int position;

	ToggleAlarmClickListener(AlarmOutAdapter alarmOutAdapter, int paramInt) {
		this.adapter = alarmOutAdapter;
		this.position = paramInt;
	}

	public void onClick(View paramView) {
		// The cast needs this listener to be set only on ImageView instances; any other view
		// throws ClassCastException.
		this.adapter.activity.setAlarmState((ImageView) paramView, position);
	}
}
