/*
 * Worker thread that saves the door device. The fragment builds the device, the stored record is
 * reloaded by the fragment's id and logged in, and a zero login handle is reported as a toast.
 * Progress is then dismissed and the fragment finishes with a result.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;

class DoorDeviceRetryThread extends Thread {

  final DeviceSoftAPStep8EditDeviceDoorFragment fragment;

  DoorDeviceRetryThread(DeviceSoftAPStep8EditDeviceDoorFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.buildDevice();

    ExtendedDeviceInfo finalInfo = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(fragment.deviceId);
    LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(finalInfo);
    if (handle.handle == 0) {
        fragment.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, fragment.getActivity()));
    }
    // Push depends only on the check box, not on whether the login above succeeded.
    if (fragment.checkBox.isSelected()) {
      fragment.startPush(finalInfo, handle.handle);
    }
    fragment.dismissProgress();
    fragment.finishWithResult();
  }
}
