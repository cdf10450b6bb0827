/*
 * Stops the ringtone player of the call activity with argument 0 and drops the reference; the
 * player must be set when this runs.
 */
package com.mm.android.direct.door;

class DoorCallHangupRunnableC implements Runnable {
    final DoorCallActivity activity;

    DoorCallHangupRunnableC(DoorCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.ringtonePlayer.stop(0);
        activity.ringtonePlayer = null;
    }
}
