/*
 * Runs on the UI thread after a failed bind or unbind and only hides the progress indicator, so
 * the check box keeps its state.
 */
package com.mm.android.direct.alarm.boxmanager;

class BindFailedRunnable implements Runnable {
    final BindBoxRunnable parent;

    BindFailedRunnable(BindBoxRunnable p) {
        this.parent = p;
    }

    public void run() {
        this.parent.activity.dismissProgress();
    }
}
