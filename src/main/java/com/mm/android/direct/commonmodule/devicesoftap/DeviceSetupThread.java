/*
 * Background job started by startSaveDevice. It saves or updates the device row, and logs in only
 * when the checkbox is ticked and the stored box is not yet alarm-enabled. A failed login shows an
 * error toast, while a successful one registers for push. Either way it then dismisses progress
 * and finishes the host activity.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;

class DeviceSetupThread extends Thread {

  final DeviceSoftAPStep8EditDeviceFragment fragment;

  DeviceSetupThread(DeviceSoftAPStep8EditDeviceFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.buildDeviceInfo();
    AlarmBox finalInfo = (AlarmBox) DeviceDao.getInstance().findById(fragment.boxId);
    // With the checkbox cleared, no login or push work happens; the job only saves the device and
    // closes.
    if (fragment.checkImage.isSelected()) {
      if (DeviceDao.getInstance().findById(fragment.boxId).isAlarm() == false) {
        LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(finalInfo);//确定之后登陆设备
        if (handle.handle == 0) {
            fragment.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, fragment.getActivity()));
        } else {
          fragment.registerPush(finalInfo, handle.handle);
        }
      }
    }
    fragment.dismissProgress();
    fragment.getActivity().finish();
  }
}
