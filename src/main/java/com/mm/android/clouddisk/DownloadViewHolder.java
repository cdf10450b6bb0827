/*
 * Caches the name, icon and check views of one list row, so a recycled row skips the findViewById
 * lookups.
 */
package com.mm.android.clouddisk;

import android.widget.ImageView;
import android.widget.TextView;

class DownloadViewHolder{
	final DownloadFileAdapter adapter;
	ImageView checkView;
	ImageView iconView;
	TextView nameView;

	DownloadViewHolder(final DownloadFileAdapter adapter2) {
		this.adapter = adapter2;
	}
}
