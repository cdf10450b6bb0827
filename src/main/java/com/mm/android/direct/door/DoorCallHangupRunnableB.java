/*
 * Stops the call activity's ringtone player with argument 0 and nulls the field, so the player has
 * to exist when this runs.
 */
package com.mm.android.direct.door;

class DoorCallHangupRunnableB implements Runnable {
    final DoorCallActivity activity;

    DoorCallHangupRunnableB(DoorCallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.ringtonePlayer.stop(0);
        activity.ringtonePlayer = null;
    }
}
