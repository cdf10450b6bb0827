/*
 * Click handler for a whole switch row in the popup. It looks up the row's switch icon and toggles
 * the channel at position through toggleAlarmState, so tapping the row acts like tapping the icon
 * itself.
 */
package com.mm.android.direct.cctv.remoteconfig.alarmout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mm.android.direct.evoplusLite.R;

class PopupRowClickListener implements View.OnClickListener {
	final AlarmOutController controller;
	final RelativeLayout row;
	final int position;
	
	PopupRowClickListener(final AlarmOutController controller, final RelativeLayout row, final int position) {
		this.controller = controller;
		this.row = row;
		this.position = position;
	}
	
	@Override
	public void onClick(final View v) {
		ImageView iconView = (ImageView) this.row.findViewById(R.id.device_push_icon);
		this.controller.toggleAlarmState(iconView, this.position);
	}
}
