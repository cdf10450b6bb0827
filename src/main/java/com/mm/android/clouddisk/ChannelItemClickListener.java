/*
 * Opens the cloud file list for the tapped channel. It passes the row's path as "channelPaths",
 * which for the "All" row is the "|"-joined paths, together with the activity's type.
 */
package com.mm.android.clouddisk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final CloudDiskChannelActivity activity;
    ChannelItemClickListener(CloudDiskChannelActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    ChannelInfo selectedItem = activity.channelList.get(position);
        // A row without a path is ignored and starts no screen.
        if (selectedItem != null && selectedItem.path != null) {
            Intent intent = new Intent();
            intent.putExtra("channelPaths", selectedItem.path);
            intent.putExtra("type", activity.type);
            intent.setClass(activity.getApplicationContext(), CloudFileListActivity.class);
            activity.startActivity(intent);
        }
        
	}
    
}
