/*
 * Bound to a single list element, it asks the playback device list to toggle that element when
 * clicked.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class PlaybackExpandClickListener implements View.OnClickListener{
    final DeviceListPlaybackActivity activity;
    private ListElement item;

    public PlaybackExpandClickListener(DeviceListPlaybackActivity activity,
            final ListElement item) {
        this.activity=activity;
        this.item = item;
    }
    
    @Override
    public void onClick(final View view) {
        activity.toggleItem(item);
    }  
}
