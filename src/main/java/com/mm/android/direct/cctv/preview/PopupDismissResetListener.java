/*
 * When the delete popup closes, its content view is deselected, so the popup opens unselected the
 * next time.
 */
package com.mm.android.direct.cctv.preview;

import android.widget.PopupWindow;

class PopupDismissResetListener implements PopupWindow.OnDismissListener {
    final LivePreviewFragment fragment;
    
    PopupDismissResetListener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss() {
        fragment.deletePopup.getContentView().setSelected(false);
    }
}
