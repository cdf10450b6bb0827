/*
 * Applies playback result messages to the activity. Code 102 marks the window as playing under the
 * file title and refreshes the play button; code 103 shows the refresh state with an error text
 * and blanks the time display. In both cases the text is stored in currentFileName, which
 * ReplayTask and the slow button use later.
 */
package com.mm.android.direct.door.localfile;

import android.os.Handler;
import android.os.Message;

  class PlaybackMessageHandler extends Handler {
    final DoorFilePlayBackActivity activity;
    
    PlaybackMessageHandler(DoorFilePlayBackActivity activity) {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      // Messages that arrive once the activity is finishing are dropped.
      if (activity.isFinishing()) return;
      switch (msg.what) {
          // playback failed, obj holds the error text
          case 103: {
              int cameraId = msg.arg1;
              String fileName = (String) msg.obj;
              activity.player.showRefresh(cameraId, fileName);
              activity.resetTimeDisplay();
              activity.currentFileName = fileName;
          }
              break;

          // playback started, obj holds the file title
          case 102: {
              int cameraId = msg.arg1;
              String fileName = (String) msg.obj;
              activity.player.showPlaying(cameraId, fileName);

              activity.updatePlayButton(cameraId);

              activity.currentFileName = fileName;

          }
              break;
          default:
              break;
      }
      super.handleMessage(msg);
  }
}
