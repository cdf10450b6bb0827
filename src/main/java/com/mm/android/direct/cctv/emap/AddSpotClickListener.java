/*
 * Places a new marker with no channel bound when the add button is clicked. It does this only once
 * the map image is ready and no dialog is open.
 */
package com.mm.android.direct.cctv.emap;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class AddSpotClickListener implements View.OnClickListener {
    final EMapManagerActivity activity;

    AddSpotClickListener(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(this.activity.imageReady) {
            if(this.activity.dialogOpen) {
                return;
            }

            // The offsets put the marker's bottom-center on the center point, and -1 marks it as
            // bound to no channel.
            this.activity.addChannelMarker(this.activity.centerPoint.posX - this.activity.markerWidth / 2, this.activity.centerPoint.posY - this.activity.markerHeight, -1, 0.0, 0.0, R.drawable.map_body_channeluntach_h);
        }
    }
}
