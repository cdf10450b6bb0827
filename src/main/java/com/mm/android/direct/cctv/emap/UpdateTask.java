package com.mm.android.direct.cctv.emap;

/**
 * Runnable that calls the activity's openGallery, so a posted or scheduled task can open it.
 */
class UpdateTask implements Runnable {
    final EMapManagerActivity activity;

    UpdateTask(EMapManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.openGallery();
    }
}
