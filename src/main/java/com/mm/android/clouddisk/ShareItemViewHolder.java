/*
 * Caches one file row's icon, more, check and name views plus its owning file list adapter.
 */
package com.mm.android.clouddisk;

import android.widget.ImageView;
import android.widget.TextView;

class ShareItemViewHolder {
    ImageView iconView;
    ImageView moreView;
    ImageView checkView;
    TextView nameView;
    final FileListAdapter owner;

    ShareItemViewHolder(FileListAdapter adapter) {
        this.owner = adapter;
    }
}
