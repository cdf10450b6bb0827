/*
 * Runs on the UI thread after a new device's push subscription fails, and switches the detail
 * activity's subscribe state off.
 */
package com.mm.android.direct.door;

class AddDeviceFailedRunnable implements Runnable {
    final AddDeviceThread addThread;

    AddDeviceFailedRunnable(AddDeviceThread addThread) {
        this.addThread = addThread;
    }

    public void run() {
        addThread.parentListener.activity.setSubscribeState(false);
    }
}
