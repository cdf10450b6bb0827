/*
 * When the fragment's device-list popup is dismissed, this clears the selected state on that
 * popup's content view.
 */
package com.mm.android.direct.door;

import android.widget.PopupWindow;

class ClearSelectedOnDismissListener implements PopupWindow.OnDismissListener {
    final DoorPreviewFragment fragment;

    ClearSelectedOnDismissListener(DoorPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.deviceListPopup
                .getContentView().setSelected(false);
    }
}
