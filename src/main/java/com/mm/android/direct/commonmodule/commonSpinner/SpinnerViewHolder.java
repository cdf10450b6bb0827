/*
 * Caches one row's icon, text, arrow and divider views so getView can skip findViewById when rows
 * are reused.
 */
package com.mm.android.direct.commonmodule.commonSpinner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SpinnerViewHolder {
	ImageView icon;
	TextView descText;
	ImageView arrow;
	View divider;
	final SpinnerAdapter adapter;

	SpinnerViewHolder(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}

}
