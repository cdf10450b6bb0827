package com.mm.motion;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.device.DeviceInfo;

public class MotionDetectManager {

	private static MotionDetectManager instance;

	public static MotionDetectManager getInstance() {
		if(instance == null) {
			instance = new MotionDetectManager();
		}
		return instance;
	}

	public void getConfig(DeviceInfo device, int channel, MotionConfigGetListener listener) {
		new MotionConfigGetTask(device, channel, listener).execute();
	}

	public void saveConfig(DeviceInfo device, int channel, CFG_MOTION_INFO motionInfo, MotionConfigSetListener listener) {
		new MotionConfigSetTask(device, channel, motionInfo, listener).execute();
	}

}
