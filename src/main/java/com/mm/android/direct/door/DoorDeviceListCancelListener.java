/*
 * Cancel button handler that clears the list's selection and then closes the activity.
 */
package com.mm.android.direct.door;

import android.view.View;

class DoorDeviceListCancelListener implements View.OnClickListener {
	final DoorDeviceListActivity activity;

	DoorDeviceListCancelListener(DoorDeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The selection is reset before finishing the activity.
		activity.resetSelection();
		activity.finish();
	}
}
