/*
 * Callback through which CalendarPopup delivers the confirmed date.
 */
package com.mm.android.direct.cctv.popup;

import java.util.Date;

public interface OnDateConfirmedListener {

    public abstract void onDateConfirmed(Date date);
}
