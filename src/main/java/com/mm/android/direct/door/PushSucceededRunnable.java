/*
 * Posted to the UI thread by PushThread after a subscribe succeeds, to switch the activity's
 * subscribe state on.
 */
package com.mm.android.direct.door;

class PushSucceededRunnable implements Runnable {
    final PushThread thread;

    PushSucceededRunnable(PushThread aThread) {
        thread = aThread;
    }

    public void run() {
        thread.parentListener.activity.setSubscribeState(true);
    }
}
