package com.mm.android.direct.cctv.emap;

/**
 * Runnable that calls the activity's loadImageFile on whichever thread runs it.
 */
class RefreshTask implements Runnable {
    final EMapManagerActivity activity;

    RefreshTask(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadImageFile();
    }
}
