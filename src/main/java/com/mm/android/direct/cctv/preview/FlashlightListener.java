/*
 * Reacts to the flashlight control panel on behalf of the live preview fragment. Once the panel is
 * shown it dismisses the progress indicator, and when it closes it calls hideAllMenus and then
 * showHomeMenu.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.cctv.remoteconfig.flashlight.FlashlightControlCallback;

class FlashlightListener implements FlashlightControlCallback {
    final LivePreviewFragment fragment;
    
    FlashlightListener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss() {
        fragment.hideAllMenus();
        fragment.showHomeMenu();
    }
    
    @Override
    public void onShow() {
        fragment.dismissProgress();
    }
}
