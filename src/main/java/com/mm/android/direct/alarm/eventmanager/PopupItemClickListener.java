/*
 * On a device row tap, closes the popup first and then reports the tapped position to the
 * listener, if one is set.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final DevicePopupWindow owner;

    PopupItemClickListener(DevicePopupWindow popupwindow) {
        owner = popupwindow;
    }

    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        owner.dismissAndNotify();
        if (owner.listener != null) {
            owner.listener.onClick(position);
        }
    }
}
