/*
 * Callback receiving a confirmed time, delivered as a Date.
 */
package com.mm.android.direct.cctv.popup;

import java.util.Date;

public interface OnTimeConfirmedListener {

    public abstract void onTimeConfirmed(Date date);
}
