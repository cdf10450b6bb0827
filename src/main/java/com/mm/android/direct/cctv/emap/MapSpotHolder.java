package com.mm.android.direct.cctv.emap;

import android.widget.ImageView;

/**
 * Links one marker's view and geometry to its bound channel. A channelId of -1 means no channel is
 * bound.
 */
class MapSpotHolder {
    public int channelId;
    public ImageView imageView;
    public MarkerGeometry spot;

    public MapSpotHolder() {
        super();
        this.channelId = -1;
    }
}
