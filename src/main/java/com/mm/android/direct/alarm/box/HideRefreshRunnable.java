/*
 * When run, turns off the fragment's refresh indicator by setting its refresh layout to not
 * refreshing.
 */
package com.mm.android.direct.alarm.box;

class HideRefreshRunnable implements Runnable {
    final AlarmBoxFragment fragment;

    HideRefreshRunnable(AlarmBoxFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshLayout.setRefreshing(false);
    }
}
