/*
 * Click handler that opens the connection-type screen for adding a door device.
 */
package com.mm.android.direct.door;

import android.content.Intent;
import android.view.View;

class DoorDeviceListAddListener implements View.OnClickListener {
	final DoorDeviceListActivity activity;

	DoorDeviceListAddListener(DoorDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DoorDeviceConnectTypeActivity.class);
		// The screen is started for a result, so the list activity receives its outcome under
		// request code 8.
		activity.startActivityForResult(intent, 8);
	}
}
