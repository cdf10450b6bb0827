/*
 * Caches one favorite-group row's name text, count text and play button, so recycled rows skip
 * repeated findViewById lookups.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;
import android.widget.TextView;

class GroupViewHolder {
    final FavoriteGroupAdapter adapter;
    TextView nameText;
    TextView playText;
    View playButton;
    
    GroupViewHolder(FavoriteGroupAdapter adapter) {
        this.adapter = adapter;
    }
}
