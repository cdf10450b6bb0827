/*
 * Opens the device type screen when clicked on the playback device list, sliding it in with custom
 * animations.
 */
package com.mm.android.direct.gdmssphone;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.cctv.devicemanager.DeviceTypeActivity;
import com.mm.android.direct.evoplusLite.R;

class AddDeviceClickListener implements View.OnClickListener{
    final DeviceListPlaybackActivity activity;
    
    AddDeviceClickListener(DeviceListPlaybackActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity,
                DeviceTypeActivity.class);
        // Any result from the device type screen comes back to this activity tagged with request
        // code 100.
        activity.startActivityForResult(intent, 100);
        activity.overridePendingTransition(R.anim.activity_right,
                R.anim.activity_left);
    }
}
