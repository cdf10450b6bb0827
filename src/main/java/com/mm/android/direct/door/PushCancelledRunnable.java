/*
 * Posted to the UI thread by PushThread after a cancel succeeds, to switch the activity's
 * subscribe state off.
 */
package com.mm.android.direct.door;

class PushCancelledRunnable implements Runnable {
    final PushThread thread;

    PushCancelledRunnable(PushThread aThread) {
        thread = aThread;
    }

    public void run() {
        thread.parentListener.activity.setSubscribeState(false);
    }
}
