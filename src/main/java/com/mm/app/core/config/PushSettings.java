package com.mm.app.core.config;

import com.mm.device.ChannelGroup;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用默认配置：演示设备、演示分组、默认通道名
 */
public class PushSettings {

	private static PushSettings instance;

	public static synchronized PushSettings getInstance() {
		if (instance == null) {
			instance = new PushSettings();
		}
		return instance;
	}

	public List<DeviceInfo> getDevices() {
		List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		DeviceInfo demo = new DeviceInfo();
		demo.setIp("203.0.113.20");
		demo.setPort("37777");
		demo.setUsername("demo_user");
		demo.setPassword("DEMO_PASSWORD_PLACEHOLDER");
		demo.setDeviceName("Demo");
		demo.setChannelCount(4);
		demo.setDeviceType(3);
		devices.add(demo);
		return devices;
	}

	public List<ChannelGroup> getChannels() {
		return new ArrayList<ChannelGroup>();
	}

	public String getChannelName() {
		return "Channel";
	}
}
