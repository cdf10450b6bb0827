/*
 * Plain holder for the views of one playback device list row plus the owning activity; its view
 * fields are not set in this class.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PlaybackViewHolder {
    final DeviceListPlaybackActivity activity;
    ImageView marginView;
    ImageView iconView;
    ImageView arrowView;
    TextView descView;
    TextView descExView;
    View lineView;
    
    PlaybackViewHolder(DeviceListPlaybackActivity activity){
        this.activity=activity;
    }
}
