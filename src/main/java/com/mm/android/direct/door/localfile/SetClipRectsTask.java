/*
 * Marks the played span on the seek bar: the seconds from the file start to the reported time
 * become both a single clip from 0 and the progress, so a start of 3600 and a time of 3690 give a
 * clip from 0 to 90 and progress 90. It reads activity.startTime, which onPlaybackTime checks for
 * null before creating this task.
 */
package com.mm.android.direct.door.localfile;

import com.mm.Api.Time;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;

import java.util.ArrayList;

class SetClipRectsTask implements Runnable {
  final DoorFilePlayBackActivity activity;
  final Time time;
  
  SetClipRectsTask(DoorFilePlayBackActivity activity, Time time) {
    this.activity = activity;
    this.time = time;
  }

  @Override
  public void run() {
    long startTimeInSeconds = activity.startTime.toSeconds();
    int distance = (int) (time.toSeconds() - startTimeInSeconds);

    ClipRect clipRect = new ClipRect(0L, distance);
    ArrayList<ClipRect> rects = new ArrayList<ClipRect>();

    rects.add(clipRect);

    activity.seekBar.setClipRects(rects);
    activity.seekBar.setProgress(distance);
  }
}
