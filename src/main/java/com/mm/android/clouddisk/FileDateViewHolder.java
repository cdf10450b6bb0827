/*
 * Caches one row's name view so a recycled row skips findViewById.
 */
package com.mm.android.clouddisk;

import android.widget.TextView;

class FileDateViewHolder {
	
	final FileDateAdapter adapter;
	
	FileDateViewHolder (FileDateAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView nameView;
}
