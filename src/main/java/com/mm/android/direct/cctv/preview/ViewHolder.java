/*
 * Holds a title view, an icon and a container view, together with the DeviceTalkAdapter they
 * belong to.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

	final DeviceTalkAdapter owner;
	TextView title;
	ImageView icon;
	View container;

	ViewHolder(DeviceTalkAdapter owner) {
		this.owner = owner;
	}
}
