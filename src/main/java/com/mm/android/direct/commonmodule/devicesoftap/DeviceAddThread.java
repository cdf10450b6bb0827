/*
 * Background job behind the step-8 preview button. It first saves or updates the device row, which
 * also sets fragment.boxId, and then reads that row back as an AlarmBox to log in. After a
 * successful login it stores the alarm parts built from the device, switches on NTP and broadcasts
 * a box-list update; a failed login only shows an error toast. In every case it finishes by
 * dismissing progress and opening AlarmActivity. If the checkbox is ticked and the box is not yet
 * alarm-enabled, push registration runs first.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxUtil;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;
import com.mm.device.DeviceDao;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;

import java.util.ArrayList;

class DeviceAddThread extends Thread {

  final DeviceSoftAPStep8EditDeviceFragment fragment;

  DeviceAddThread(DeviceSoftAPStep8EditDeviceFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.buildDeviceInfo();
    // This must run after buildDeviceInfo, because that call is what sets boxId.
    AlarmBox finalInfo = (AlarmBox) DeviceDao.getInstance().findById(fragment.boxId);
    LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(finalInfo);//确定之后登陆设备
    if (handle.handle == 0) {
      fragment.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, fragment.getActivity()));
    } else {
      //同步情景防区
      ArrayList<AlarmBoxPart> needInsertSituation =
          AlarmBoxUtil.buildParts(fragment.getActivity(), handle, finalInfo);
      // A null or empty list skips the database write.
      if (needInsertSituation != null && needInsertSituation.size() > 0) {
        AlarmPartDao.getInstance().savePartList(needInsertSituation);

      }
      //设置NTP
      fragment.syncNtp(handle);
      //更新盒子列表
      AlarmBoxUtil.sendUpdateBroadcast(fragment.getActivity());

    }
    // All three branches end with dismissProgress followed by startAlarmActivity; they differ only
    // in whether registerPush runs first.
    if (fragment.checkImage.isSelected()) {
      if (DeviceDao.getInstance().findById(fragment.boxId).isAlarm() == false) {
        fragment.registerPush(finalInfo, handle.handle);
        fragment.dismissProgress();
        fragment.startAlarmActivity();
      } else {
        fragment.dismissProgress();
        fragment.startAlarmActivity();
      }
    } else {
      fragment.dismissProgress();
      fragment.startAlarmActivity();
    }
  }
}
