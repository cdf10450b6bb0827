/*
 * Stops the call activity's ringtone player with argument 0 and then clears the field; the player
 * must be non-null when this runs.
 */
package com.mm.android.direct.door;

class DoorCallHangupRunnableA implements Runnable {
    final DoorCallActivity activity;

    DoorCallHangupRunnableA(DoorCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.ringtonePlayer.stop(0);
        activity.ringtonePlayer = null;
    }
}
