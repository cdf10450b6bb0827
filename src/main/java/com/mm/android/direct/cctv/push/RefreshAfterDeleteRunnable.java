/*
 * Runs on the UI thread after DeleteAllThread finishes, reloading the activity's list so that the
 * deleted messages disappear.
 */
package com.mm.android.direct.cctv.push;

class RefreshAfterDeleteRunnable implements Runnable {
  final DeleteAllThread parent;

  RefreshAfterDeleteRunnable(DeleteAllThread paramDeleteAllThread) {
    this.parent = paramDeleteAllThread;
  }
  
  @Override
  public void run() {
    this.parent.parent.parent.activity.refreshAlarmList();
  }
}
