/*
 * Blanks the time display by resetting the seek bar, setting both labels to "00:00:00" and
 * redrawing; posted on stream stop, on errors and on exit.
 */
package com.mm.android.direct.door.localfile;

class ResetTimeTask implements Runnable {
  final DoorFilePlayBackActivity activity;
  
  ResetTimeTask(DoorFilePlayBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.seekBar.reset();
    activity.startTimeText.setText("00:00:00");
    activity.endTimeText.setText("00:00:00");
    activity.seekBar.invalidate();
  }
}
