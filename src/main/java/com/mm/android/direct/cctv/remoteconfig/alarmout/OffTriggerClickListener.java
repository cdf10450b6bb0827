/*
 * Click handler for a row's off selector in the controller's popup. It highlights off and clears
 * auto and manual straight away, before any reply. It then sends mode 0 for this row's channel
 * through setTriggerMode, which first resets the other channels to their confirmed modes.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;
import android.widget.TextView;

class OffTriggerClickListener implements View.OnClickListener {
	final AlarmOutController controller;
	final TextView autoView;
	final TextView manualView;
	final TextView offView;
	final int position;
	
	OffTriggerClickListener(final AlarmOutController controller, final TextView autoView,
			final TextView manualView, final TextView offView, final int position) {
		this.controller = controller;
		this.autoView = autoView;
		this.manualView = manualView;
		this.offView = offView;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		this.autoView.setSelected(false);
		this.manualView.setSelected(false);
		this.offView.setSelected(true);
		
		this.controller.setTriggerMode(this.position, 0);
	}
}
