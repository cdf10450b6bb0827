/*
 * Logs into a door device off the UI thread and acts on the result. A zero handle means failure:
 * the stored device record is deleted, and an error dialog is posted to the UI thread. On success,
 * a level-1 device tries a push subscription with the live handle, and its level is saved as 1 or
 * 0 depending on the outcome. The session is then logged out and the activity finishes with the
 * device id.
 */
package com.mm.android.direct.door;

import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;

class DoorDeviceLoginThread extends Thread {
	final DoorDeviceDetailActivity activity;
	final ExtendedDeviceInfo device;

	DoorDeviceLoginThread(DoorDeviceDetailActivity activity, ExtendedDeviceInfo device) {
		this.activity = activity;
		this.device = device;
	}

	@Override
	public void run() {
		LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
		if (loginHandle.handle == 0) {
			DeviceDao.getInstance().deleteDevice(device.getId());
			activity.runOnUiThread(new DoorLoginErrorDialogTask(this, loginHandle));
			// The progress indicator is dismissed in both branches, only after the outcome has
			// been handled.
			activity.dismissProgress();
		} else {
			if (device.getLevel() == 1) {
				if (!activity.subscribePushWithHandle(device, loginHandle)) {
					device.setLevel(0);
				} else {
					device.setLevel(1);
				}
				DeviceDao.getInstance().updateDevice(device);
			}
			// Logout comes after the subscription, which still needs the open handle.
			DeviceLoginManager.getInstance().logoutDevice(device.getId());
			activity.finishWithGroupId(device.getId());
			activity.dismissProgress();
		}
	}
}
