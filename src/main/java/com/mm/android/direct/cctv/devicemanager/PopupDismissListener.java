/*
 * Whenever the item menu popup closes, resets selectedIndex to -1 and redraws the list, undoing
 * the index set when the menu opened.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DeviceManagerFragment fragment;

    PopupDismissListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        this.fragment.selectedIndex = -1;
        this.fragment.deviceAdapter.notifyDataSetChanged();
    }
}
