package com.mm.android.direct.cctv.emap;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the image view and two text views of one grid cell, so a recycled view skips repeated
 * lookups.
 */
class GridItemHolder {
    final EMapGridAdapter adapter;
    ImageView image;
    TextView idText;
    TextView text;

    GridItemHolder(EMapGridAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
