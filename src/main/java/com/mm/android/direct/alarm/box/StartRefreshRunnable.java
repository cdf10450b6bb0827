/*
 * When run, sets the fragment's refresh layout to refreshing, which shows its refresh indicator.
 */
package com.mm.android.direct.alarm.box;

class StartRefreshRunnable implements Runnable {
    final AlarmBoxFragment fragment;

    StartRefreshRunnable(AlarmBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
