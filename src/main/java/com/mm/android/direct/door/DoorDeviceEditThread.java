/*
 * Applies an edit of a door device off the UI thread: it either creates a new record through the
 * detail activity or copies the form fields onto the stored one, then logs in to test the
 * settings. A failed login deletes a record made by this run and shows the error as a toast. A
 * successful one may subscribe a new device to push, then logs out, stores the record, returns its
 * id under "gIds" with result code 100 and finishes the activity. Each exit path dismisses the
 * loading dialog.
 */
package com.mm.android.direct.door;

import android.content.Intent;
import android.os.Bundle;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;

import java.util.Locale;

class DoorDeviceEditThread extends Thread {
	final DoorDeviceDetailActivity activity;

	DoorDeviceEditThread(DoorDeviceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ExtendedDeviceInfo device;
		boolean isNewDevice = false;
		// The lookup right after saveNewDevice reads activity.deviceId, so the new record's id
		// must be in place by then.
		if (activity.deviceId == -1) {
			activity.saveNewDevice();
			device = (ExtendedDeviceInfo) DeviceDao
					.getInstance().findById(activity.deviceId);
			isNewDevice = true;
		} else {
			// An existing device with subscribeState 1 is refused, before any field is copied,
			// when both the address and SN fields differ from originalAddress.
			if (!activity.addressEdit.getText().toString().trim()
					.equals(activity.originalAddress)
					&& !activity.snEdit.getText().toString().trim()
							.equals(activity.originalAddress)
					&& activity.subscribeState == 1) {
				activity.showToast(R.string.door_cancel_prepush);
				activity.dismissLoadingDialog();
				return;
			}
			device = (ExtendedDeviceInfo) DeviceDao
					.getInstance().findById(activity.deviceId);
			device.setDeviceName(activity.nameEdit.getText().toString().trim());
			device.setIp(activity.getAddressText(activity.deviceType)
					.toUpperCase(Locale.US));
			device.setPort(activity.portEdit.getText().toString().trim());
			device.setUsername(activity.userNameEdit.getText().toString().trim());
			device.setDeviceType(activity.deviceType);
			device.setMode(activity.soundOnlyState);
		}
		LoginHandle loginHandle = DeviceLoginManager
				.getInstance().loginDevice(device);

		// A handle of 0 means the login failed; only a record created in this run is deleted, and
		// deviceId goes back to -1 so the next attempt creates it again.
		if (loginHandle.handle == 0) {
			if (isNewDevice) {
				DeviceDao.getInstance().deleteDevice(
						activity.deviceId);
				activity.deviceId = -1;
			}
			String msg = ErrorMessageUtil.getErrorMessage(
					loginHandle.errorCode, activity);
			activity.showToast(msg);
			activity.dismissLoadingDialog();
		} else {
			if (isNewDevice) {
				// A failed push subscription deletes the new record and turns the subscribe switch
				// off on the UI thread; a successful one stores level 1.
				if (activity.subscribeState == 1) {
					if (!activity.subscribePush(device)) {
						device.setLevel(0);
						activity.runOnUiThread(new EditFailedResetRunnable(this));
						DeviceDao.getInstance().deleteDevice(
								activity.deviceId);
						activity.deviceId = -1;
						activity.dismissLoadingDialog();
						return;
					} else {
						device.setLevel(1);
					}
				}
			}

			activity.mode = "edit";

			// The test login is released before the record is written.
			DeviceLoginManager.getInstance().logoutDevice(activity.deviceId);

			DeviceDao.getInstance().updateDevice(device);

			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putInt("gIds", activity.deviceId);
			intent.putExtras(extras);
			activity.setResult(100, intent);

			activity.finish();
			activity.dismissLoadingDialog();
		}
	}
}
