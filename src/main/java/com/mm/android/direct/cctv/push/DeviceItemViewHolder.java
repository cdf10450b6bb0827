/*
 * Caches the icon, name, arrow, divider and state views of one device row, with a link back to its
 * DeviceItemAdapter. The view fields start null and are set outside this class.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DeviceItemViewHolder
{
	final DeviceItemAdapter outer;
	ImageView icon;
	TextView nameText;
	ImageView arrow;
	View divider;
	TextView stateText;
	
	DeviceItemViewHolder(DeviceItemAdapter adapter) {
		this.outer = adapter;
	}
}
