/*
 * A repeating count of callDuration ticks for the call screen that sends message 0 to the activity
 * handler once the count passes 30.
 */
package com.mm.android.direct.door;

import android.os.Message;

import java.util.TimerTask;

class DoorCallTimerTask extends TimerTask {
    final DoorCallActivity activity;

    DoorCallTimerTask(DoorCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 0, the first 31 runs raise the count to 31. From the 32nd run on, every
        // run sends message 0 and the count no longer grows.
        if (activity.callDuration > 30) {
            Message msg = activity.handler.obtainMessage(0);

            activity.handler.sendMessage(msg);
        } else {
            activity.callDuration++;
        }
    }

}
