/*
 * Notifies a listener that event data changed or that loading failed.
 */
package com.mm.android.direct.alarm.eventmanager;

public interface EventMessageCallback {
    public void onDataChanged();

    public void onError();
}
