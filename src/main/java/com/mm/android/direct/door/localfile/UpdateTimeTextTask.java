/*
 * Applies a new time range on the UI thread: passes false to setDVR, zeroes the progress, writes
 * the start and end labels and redraws the bar, after updateTimeRange has set the bar's max.
 */
package com.mm.android.direct.door.localfile;

class UpdateTimeTextTask implements Runnable {
  final DoorFilePlayBackActivity activity;
  final String startText;
  final String endText;
  
  UpdateTimeTextTask(DoorFilePlayBackActivity activity, String startText, String endText) {
    this.activity = activity;
    this.startText = startText;
    this.endText = endText;
  }

  @Override
  public void run() {
    activity.seekBar.setDVR(false);
    activity.seekBar.setProgress(0.0F);
    activity.startTimeText.setText(startText);
    activity.endTimeText.setText(endText);
    activity.seekBar.invalidate();
  }
}
