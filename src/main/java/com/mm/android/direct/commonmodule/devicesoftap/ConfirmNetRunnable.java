/*
 * Runs the blocking device login off the UI thread. It picks how to build the DeviceInfo from the
 * activity's module name: DOOR and ALARM each have their own builder, and any other name falls
 * back to newDeviceConfig. The resulting LoginHandle is then posted back to the UI thread as a
 * ConfirmNetResultRunnable.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

import android.app.Activity;

import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceInfo;

class ConfirmNetRunnable implements Runnable {

  final DeviceSoftAPStep7ConfirmNetFragment fragment;

  ConfirmNetRunnable(DeviceSoftAPStep7ConfirmNetFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    DeviceInfo deviceInfo = null;
    if (((DeviceSoftAPActivity)fragment.getActivity()).getModuleName().equals("DOOR")) {
      deviceInfo = fragment.buildDeviceConfig();
    } else if (((DeviceSoftAPActivity)fragment.getActivity()).getModuleName().equals("ALARM")) {
      deviceInfo = fragment.buildApConfig();
    } else {
      deviceInfo = fragment.newDeviceConfig();
    }
    LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(deviceInfo);
    Activity activity = fragment.getActivity();
    // If the fragment has detached during the login, the result is dropped and nothing is posted.
    if (activity != null) {
      activity.runOnUiThread(new ConfirmNetResultRunnable(this, handle));
    }
  }
}
