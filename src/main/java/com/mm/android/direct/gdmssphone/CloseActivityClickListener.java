/*
 * Closes the playback device list on click; no result is set here, so the caller gets the
 * activity's current result.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener{
    final DeviceListPlaybackActivity activity;
    
    CloseActivityClickListener(DeviceListPlaybackActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
