/*
 * Refreshes the activity's alarm list and discards any exception, so a failed refresh does not
 * reach whatever runs it.
 */
package com.mm.android.direct.cctv.push;

class PushRefreshRunnable implements Runnable {
  final PushMessageActivity activity;

  PushRefreshRunnable(PushMessageActivity paramPushMessageActivity) {
    this.activity = paramPushMessageActivity;
  }
  
  @Override
  public void run() {
    try {
      this.activity.refreshAlarmList();
    } catch (Exception exception) {}
  }
}
