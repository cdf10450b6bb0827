/*
 * Stops the fragment's refresh spinner when run.
 */
package com.mm.android.direct.alarm.box;

class HideRefreshTaskThree implements Runnable {
   final AlarmBoxFragment fragment;

   HideRefreshTaskThree(AlarmBoxFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      // refreshLayout must be set before this runs, or run throws NullPointerException.
      this.fragment.refreshLayout.setRefreshing(false);
   }
}
