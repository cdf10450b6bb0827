/*
 * Caches the name TextView of one row of the file-type adapter.
 */
package com.mm.android.clouddisk;

import android.widget.TextView;

class FileTypeViewHolder {
	TextView nameView;
	final FileTypeAdapter adapter;

	FileTypeViewHolder(FileTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
