/*
 * Runnable whose only job is to make the step-2 fragment update its Wi-Fi name.
 */
package com.mm.android.direct.commonmodule.devicesoftap;

class StartWifiTask implements Runnable {

  final DeviceSoftAPStep2SetWifiFragment fragment;

  StartWifiTask(DeviceSoftAPStep2SetWifiFragment fragment) {
    this.fragment = fragment;
  }

  public void run() {
    fragment.updateWifiName();
  }
}
