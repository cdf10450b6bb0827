/*
 * Opens the channel screen for the tapped device, passing its path as "devicePath" and the
 * activity's type through the intent.
 */
package com.mm.android.clouddisk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final CloudDiskDeviceActivity activity;
    DeviceItemClickListener(CloudDiskDeviceActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        DeviceInfo selectedItem = activity.deviceList.get(position);
        // Only a null entry is skipped, so an entry with a null path is still passed on. The
        // channel listener does skip that case.
        if (selectedItem != null) {
            Intent intent = new Intent();
            intent.putExtra("devicePath", selectedItem.path);
            intent.putExtra("type", activity.type);
            intent.setClass(activity.getApplicationContext(), CloudDiskChannelActivity.class);
            activity.startActivity(intent);
        }
	}

}
