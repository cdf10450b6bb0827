package com.mm.android.direct.cctv.emap;

/**
 * A device went offline: the windows showing it say so (PageSwitchTask does that job)
 */
class StreamInfoTask implements Runnable {
    final EMapRealPlayActivity activity;
    final int deviceId;

    StreamInfoTask(EMapRealPlayActivity activity, int deviceId) {
        super();
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        new PageSwitchTask(this.activity, this.deviceId).run();
    }
}
