/*
 * Worker thread that saves the door device, then logs in and starts push only when the check box
 * is selected. A zero login handle shows a toast instead of starting push. Either way the progress
 * is dismissed and the host activity is finished directly, with no result set here.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;

class DoorDeviceSetupThread extends Thread {

  final DeviceSoftAPStep8EditDeviceDoorFragment fragment;

  DoorDeviceSetupThread(DeviceSoftAPStep8EditDeviceDoorFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.buildDevice();
    ExtendedDeviceInfo finalInfo = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(fragment.deviceId);
    if (fragment.checkBox.isSelected()) {
      LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(finalInfo);//确定之后登陆设备
      if (handle.handle == 0) {
        fragment.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, fragment.getActivity()));
      } else {
        fragment.startPush(finalInfo, handle.handle);
      }
    }
    fragment.dismissProgress();
    fragment.getActivity().finish();
  }
}
