/*
 * Runs on the UI thread, posted by UnregisterDeviceThread, to remove the selected device. Its
 * devices, channels and pushs rows are deleted in one transaction. The device is then dropped from
 * the push registry, and the fragment's list is reloaded and redrawn.
 */
package com.mm.android.direct.cctv.devicemanager;

import com.mm.android.direct.cctv.push.PushDeviceRegistry;

class DeleteDeviceRunnable implements Runnable {
    final UnregisterDeviceThread thread;

    DeleteDeviceRunnable(UnregisterDeviceThread unRegThread) {
        super();
        thread = unRegThread;
    }

    @Override
    public void run() {
        // Every field is reached through the chain thread, owner, parent, fragment. This means
        // selectedDevice is read when the runnable executes, not when it was posted.
        thread.owner.parent.fragment.deviceDatabase.beginTransaction();
        try {
            thread.owner.parent.fragment.deviceDatabase.delete("devices", "id=?", new String[] { String.valueOf(thread.owner.parent.fragment.selectedDevice.getId()) });
            thread.owner.parent.fragment.deviceDatabase.delete("channels", "did=?", new String[] { String.valueOf(thread.owner.parent.fragment.selectedDevice.getId()) });
            thread.owner.parent.fragment.deviceDatabase.delete("pushs", "deviceId=?", new String[] { String.valueOf(thread.owner.parent.fragment.selectedDevice.getId()) });
            thread.owner.parent.fragment.deviceDatabase.setTransactionSuccessful();
        } finally {
            thread.owner.parent.fragment.deviceDatabase.endTransaction();
        }
        PushDeviceRegistry.getInstance(thread.owner.parent.fragment.activity).removeDevice(thread.owner.parent.fragment.selectedDevice.getId());
        thread.owner.parent.fragment.reloadDevicesFromDb();
        thread.owner.parent.fragment.deviceAdapter.notifyDataSetChanged();
    }
}
