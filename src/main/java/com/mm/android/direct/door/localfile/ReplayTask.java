/*
 * Runs on the UI thread when playback reaches the end and puts the window into its replay state.
 * It hides the render, resets the speed icon and the toolbar flash, refreshes the play button from
 * the player status, and restores the toolbar text from currentFileName when one was stored.
 */
package com.mm.android.direct.door.localfile;

import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.uc.IWindowComponent;

class ReplayTask implements Runnable {
  final DoorFilePlayBackActivity activity;
  final int index;
  
  ReplayTask(DoorFilePlayBackActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public void run() {
    activity.playWindow.hidePlayRander(0);
    activity.player.setSpeedIcon(index, 2, 1f);
    activity.playWindow.stopToolbarBtnFlash(index, 0, IWindowComponent.FlashMode.Normal);
    activity.updatePlayButton(index);
    activity.player.setWindowState(WindowState.REPLAY, 0, null);

    if (activity.currentFileName != null) {
        activity.playWindow.setToolbarText(activity.playWindow.getSelectedWindowIndex(),activity.currentFileName);
    }

  }
}
