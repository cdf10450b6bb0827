/*
 * Runnable that refreshes the Wi-Fi details of a DeviceinitAPStep2SetWifiFragment by calling
 * updateWifiInfo each time it runs.
 */
package com.mm.android.direct.commonmodule.deviceinit;

class SetWifiRefreshRunnable implements Runnable {
    final DeviceinitAPStep2SetWifiFragment wifiFragment;

    SetWifiRefreshRunnable(DeviceinitAPStep2SetWifiFragment fragment) {
        this.wifiFragment = fragment;
    }

    @Override
    public void run() {
        wifiFragment.updateWifiInfo();
    }
}
