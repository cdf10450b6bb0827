/*
 * When run, sets the fragment's refresh layout to not refreshing, which stops its refresh
 * indicator.
 */
package com.mm.android.direct.alarm.box;

class StopRefreshRunnable implements Runnable {
    final AlarmBoxFragment fragment;

    StopRefreshRunnable(AlarmBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
