/*
 * Opens the fragment's device list in "multiopen" mode when tapped.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class MultiOpenClickListener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    MultiOpenClickListener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils2.isFastClick flags as too quick are dropped, so a quick double
        // tap opens the list only once.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        fragment.openDeviceList("multiopen");
    }
}
