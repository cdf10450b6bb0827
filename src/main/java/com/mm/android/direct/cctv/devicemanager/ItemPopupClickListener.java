/*
 * Handles a tap on a device row. It records the device and its index in the fragment and creates
 * the item menu popup on first use. It shows the popup just below the row, or just above it when
 * it would pass the screen bottom, then redraws the list.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.device.DeviceInfo;

class ItemPopupClickListener implements AdapterView.OnItemClickListener {
    final DeviceManagerFragment fragment;

    ItemPopupClickListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.searchEdit.clearFocus();
        this.fragment.hideKeyboard();
        // Adapter items are one less than the tapped list position; for example, tapping position
        // 3 selects adapter item 2.
        this.fragment.selectedDevice = (DeviceInfo) this.fragment.deviceAdapter.getItem(position - 1);
        // showMenu must create menuPopup here, because the lines below use it without a null
        // check.
        if (this.fragment.menuPopup == null) {
            this.fragment.showMenu();
        }
        int contentHeight = this.fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int offsets = CommonUtils2.dpToPx(this.fragment.getActivity(), 10.0f);
        int popupHeight = CommonUtils2.dpToPx(this.fragment.getActivity(), 60.0f);
        int pos = location[1] + view.getHeight();
        // the menu goes above the item when it does not fit below it
        boolean showBelow = pos <= contentHeight - popupHeight;
        if (!showBelow) {
            // Example at 3x density: screen 1920 px, popup 180 px, offset 30 px, row top 1700 px
            // and 150 px tall. Then pos is 1850, which is over 1740, so the popup moves to 1700 -
            // 180 + 30 = 1550.
            pos = location[1] - popupHeight + offsets;
        }
        // The layout is given the same showBelow flag, so the popup content matches the side it
        // opens on.
        this.fragment.toggleSectionLayout(this.fragment.menuPopup.getContentView(), showBelow);
        this.fragment.menuPopup.showAtLocation(view, Gravity.LEFT | Gravity.TOP, 0, pos);
        this.fragment.selectedIndex = position - 1;
        this.fragment.deviceAdapter.notifyDataSetChanged();
    }
}
