/*
 * Runnable that tells the activity's playWindow to start playing its current page asynchronously
 * when the task is run.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

class PlayCurrentPageTask implements Runnable {
    final DetectAreaActivity activity;

    PlayCurrentPageTask(DetectAreaActivity detectAreaActivity) {
        this.activity = detectAreaActivity;
    }

    @Override
    public void run() {
        this.activity.playWindow.playCurPageAsync();
    }
}
