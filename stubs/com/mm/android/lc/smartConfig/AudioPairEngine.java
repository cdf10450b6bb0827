// Stand-in for the vendor's sound-wave pairing engine: no sound is played; each burst of pairing data
// (SSID, Wi-Fi password and the device serial) reaches the device of the INetSDK stand-in with that serial.
package com.mm.android.lc.smartConfig;

import android.content.Context;

import com.company.NetSDK.SimSettings;

public class AudioPairEngine {
	private boolean prepared;

	public boolean prepare(Context context) {
		prepared = context != null;
		return prepared;
	}

	public void sendPairData(String ssid, String password, String userId, String token) {
		if (!prepared) {
			return;
		}
		SimSettings.Device device = token == null ? null : SimSettings.findBySerial(token);
		if (device != null && !device.log.contains("wifi " + ssid + " by sound")) {
			device.log("wifi " + ssid + " by sound");
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void release() {
		prepared = false;
	}
}
