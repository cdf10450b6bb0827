/*
 * Runnable that reloads the fragment's event list each time it is run.
 */
package com.mm.android.direct.alarm.eventmanager;

class RefreshTask implements Runnable {
    final EventMessageFragment fragment;

    RefreshTask(EventMessageFragment eventmessagefragment) {
        fragment = eventmessagefragment;
    }

    public void run() {
        fragment.refreshList();
    }
}
