/*
 * On a background thread, logs in to the selected device and sends a push config named by the
 * fragment's pendingDeviceId. It then posts DeleteDeviceRunnable to the UI thread, logs the device
 * out and closes the progress dialog.
 */
package com.mm.android.direct.cctv.devicemanager;

import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.business.sdk.push.PushTransmitter;
import com.mm.model.SettingsEntry;

class UnregisterDeviceThread extends Thread {
    final DeleteDeviceClickListener owner;

    UnregisterDeviceThread(DeleteDeviceClickListener delDeviceListener) {
        super();
        owner = delDeviceListener;
    }

    @Override
    public void run() {
        long devId = DeviceLoginManager.getInstance().loginDevice(owner.parent.fragment.selectedDevice).handle;
        SettingsEntry settingsEntry = new SettingsEntry();
        settingsEntry.name = owner.parent.fragment.pendingDeviceId;
        if (PushTransmitter.getInstance().sendPushConfig(devId, settingsEntry) == 0) {
            // result is ignored
        }
        // The post happens whatever sendPushConfig returned, so the local deletion always follows.
        owner.parent.fragment.activity.runOnUiThread(new DeleteDeviceRunnable(this));
        DeviceLoginManager.getInstance().logoutDevice(owner.parent.fragment.selectedDevice.getId());
        owner.parent.fragment.dismissProgress2();
    }
}
