/*
 * On a background thread, logs the selected device out through DeviceLoginManager and then deletes
 * its pre-login entry from INameSolution. Both calls are keyed by the device id.
 */
package com.mm.android.direct.cctv.devicemanager;

import com.mm.Component.NameSolution.INameSolution;
import com.mm.ddns.parse.DeviceLoginManager;

class DeletePreLoginDeviceThread extends Thread {
    final DeleteDeviceClickListener owner;

    DeletePreLoginDeviceThread(DeleteDeviceClickListener delDeviceListener) {
        super();
        owner = delDeviceListener;
    }

    @Override
    public void run() {
        DeviceLoginManager.getInstance().logoutDevice(owner.parent.fragment.selectedDevice.getId());
        INameSolution.instance().deletePreLoginDevice(String.valueOf(owner.parent.fragment.selectedDevice.getId()));
    }
}
