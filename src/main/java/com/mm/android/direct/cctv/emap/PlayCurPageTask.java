package com.mm.android.direct.cctv.emap;

/**
 * Runnable that asks the activity's play window to start playing its current page asynchronously.
 */
class PlayCurPageTask implements Runnable {
    final EMapRealPlayActivity activity;

    PlayCurPageTask(EMapRealPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.playWindow.playCurPageAsync();
    }
}
