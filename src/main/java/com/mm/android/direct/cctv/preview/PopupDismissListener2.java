/*
 * Dismiss listener for a popup in the live preview fragment; its onDismiss changes no state.
 */
package com.mm.android.direct.cctv.preview;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final LivePreviewFragment fragment;
    
    PopupDismissListener2(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss() {
    }
}
