/*
 * Callback for the device popup: a row chosen by position, and dismissal.
 */
package com.mm.android.direct.alarm.eventmanager;

public interface DevicePopupListener {
    public void onClick(int pos);

    public void onDismiss();
}
