/*
 * Stops the fragment's refresh spinner when run.
 */
package com.mm.android.direct.alarm.box;

class HideRefreshTaskOne implements Runnable {
   final AlarmBoxFragment fragment;

   HideRefreshTaskOne(AlarmBoxFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      // refreshLayout must be set before this runs, or run throws NullPointerException.
      this.fragment.refreshLayout.setRefreshing(false);
   }
}
