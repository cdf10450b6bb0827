package com.mm.android.direct.cctv.emap;

import com.mm.ddns.parse.DeviceLoginManager;

/**
 * Runnable that reports the device at this position as disconnected to the player controller, then
 * logs it out through the DeviceLoginManager singleton. The same position value is passed to both
 * calls.
 */
class PageSwitchTask implements Runnable {
    final EMapRealPlayActivity activity;
    final int position;

    PageSwitchTask(EMapRealPlayActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        int index = this.position;
        this.activity.playerController.notifyDeviceDisconnected(index, this.activity);
        DeviceLoginManager.getInstance().logoutDevice(this.position);
    }
}
