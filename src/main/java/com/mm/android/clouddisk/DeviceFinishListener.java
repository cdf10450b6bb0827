/*
 * Closes the device screen by finishing its activity when the attached view is clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

class DeviceFinishListener implements View.OnClickListener {
    final CloudDiskDeviceActivity activity;
    DeviceFinishListener(CloudDiskDeviceActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
