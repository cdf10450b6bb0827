/*
 * Click handler on a row's switch icon; the clicked view is passed on as the icon, so its image
 * flips once the device confirms the change.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;
import android.widget.ImageView;

class PopupToggleClickListener implements View.OnClickListener {
	final AlarmOutController controller;
	final int position;
	
	PopupToggleClickListener(final AlarmOutController controller, final int position) {
		this.controller = controller;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		this.controller.toggleAlarmState((ImageView) v, this.position);
	}
}
