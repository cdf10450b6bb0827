/*
 * Opens the file-type screen for the tapped date, passing its path as "datePath". No type extra is
 * sent, unlike the device and channel listeners.
 */
package com.mm.android.clouddisk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FileDateItemClickListener implements AdapterView.OnItemClickListener {
    final CloudDiskFileDateActivity activity;
    FileDateItemClickListener(CloudDiskFileDateActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
        FileDateInfo selectedItem = activity.dateList.get(position);
        // A null entry starts no screen.
        if (selectedItem != null) {
            Intent intent = new Intent();
            intent.putExtra("datePath", selectedItem.path);
            intent.setClass(activity.getApplicationContext(), CloudDiskFileTypeActivity.class);
            activity.startActivity(intent);
        }
	}

}
