/*
 * When run, turns on the fragment's refresh indicator by setting its refresh layout to refreshing.
 */
package com.mm.android.direct.alarm.box;

class ShowRefreshRunnable implements Runnable {
    final AlarmBoxFragment fragment;

    ShowRefreshRunnable(AlarmBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshLayout.setRefreshing(true);
    }
}
