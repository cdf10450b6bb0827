/*
 * Holds one photo cell's thumbnail and check-mark views so getView looks them up only once.
 */
package com.mm.android.direct.cctv.localfile;

import android.widget.ImageView;

class ImageViewHolder {
	
	final ImageAdapter adapter;
	
	ImageViewHolder(ImageAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;
    ImageView checkBox;
}
