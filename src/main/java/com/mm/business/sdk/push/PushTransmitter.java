package com.mm.business.sdk.push;

import com.company.NetSDK.INetSDK;
import com.mm.model.SettingsEntry;

/**
 * 删除设备前, 让设备删掉这部手机的推送注册 (entry.name 为注册ID). 返回0表示成功
 */
public class PushTransmitter {
	private static PushTransmitter instance;

	public static synchronized PushTransmitter getInstance() {
		if (instance == null) {
			instance = new PushTransmitter();
		}
		return instance;
	}

	private PushTransmitter() {
	}

	public int sendPushConfig(long loginHandle, SettingsEntry entry) {
		return sendDeleteConfig(loginHandle, entry);
	}

	public int sendDeleteConfig(long loginHandle, SettingsEntry entry) {
		if (INetSDK.DeletePushSubscription(loginHandle, entry.name, 5000)) {
			return 0;
		}
		return INetSDK.GetLastError();
	}
}
