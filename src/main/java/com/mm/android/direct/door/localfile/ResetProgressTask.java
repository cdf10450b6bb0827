/*
 * Returns the seek bar to zero progress and resets it; posted to the handler when playback
 * finishes.
 */
package com.mm.android.direct.door.localfile;

class ResetProgressTask implements Runnable {
  final DoorFilePlayBackActivity activity;
  
  ResetProgressTask(DoorFilePlayBackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.seekBar.setProgress(0.0F);
    activity.seekBar.reset();
  }
}
