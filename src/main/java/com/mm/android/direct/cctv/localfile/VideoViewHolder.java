/*
 * Holds the four views of one video cell (thumbnail, check mark, percent label and name) so
 * getView skips repeated lookups.
 */
package com.mm.android.direct.cctv.localfile;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
	final VideoAdapter adapter;
	
	VideoViewHolder(VideoAdapter adapter) {
		this.adapter = adapter;
	}
    ImageView image;
    ImageView checkBox;
    TextView percentText;
    TextView nameText;
}
