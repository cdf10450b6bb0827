package com.mm.logic.remoteconfig.blinddetect;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.mm.blinddetect.BlindDetectCallback;
import com.mm.blinddetect.BlindDetectSetCallback;
import com.mm.blinddetect.BlindDetectSetTask;
import com.mm.blinddetect.BlindDetectTask;
import com.mm.device.DeviceInfo;

public class BlindDetectService {
	private static BlindDetectService instance;

	public static BlindDetectService getInstance() {
		if (instance == null) {
			instance = new BlindDetectService();
		}
		return instance;
	}

	public void requestConfig(DeviceInfo deviceInfo, int channel, BlindDetectCallback callback) {
		new BlindDetectTask(deviceInfo, channel, callback).execute();
	}

	public void saveConfig(DeviceInfo deviceInfo, int channel, CFG_SHELTER_INFO shelterInfo, BlindDetectSetCallback callback) {
		new BlindDetectSetTask(deviceInfo, channel, shelterInfo, callback).execute();
	}
}
