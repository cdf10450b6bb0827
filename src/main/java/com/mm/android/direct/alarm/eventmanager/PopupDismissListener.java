/*
 * Forwards the popup's own dismiss event to the registered DevicePopupListener, and does nothing
 * when none is set.
 */
package com.mm.android.direct.alarm.eventmanager;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final DevicePopupWindow owner;

    PopupDismissListener(DevicePopupWindow devicepopupwindow) {
        owner = devicepopupwindow;
    }

    public void onDismiss() {
        if (owner.listener != null) {
            owner.listener.onDismiss();
        }
    }
}
