/*
 * Holds the views of one row in the door device list, along with the activity that owns it.
 */
package com.mm.android.direct.door;

import android.widget.ImageView;
import android.widget.TextView;

class DoorChannelViewHolder {
	ImageView margin;
	ImageView icon;
	TextView desc;
	TextView descEx;
	ImageView arrow;
	final DoorDeviceListActivity activity;

	DoorChannelViewHolder(DoorDeviceListActivity activity) {
		this.activity = activity;
	}
}
