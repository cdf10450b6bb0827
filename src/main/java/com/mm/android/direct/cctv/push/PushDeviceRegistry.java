package com.mm.android.direct.cctv.push;

import android.content.Context;

import java.util.ArrayList;

/**
 * 删除设备时清掉它的推送消息, 以及待重新订阅的记录
 */
public class PushDeviceRegistry {
	private final Context context;

	private PushDeviceRegistry(Context context) {
		this.context = context.getApplicationContext();
	}

	public static PushDeviceRegistry getInstance(Context context) {
		return new PushDeviceRegistry(context);
	}

	public void removeDevice(int deviceId) {
		PushMessageStore.getInstance(context).deleteByChannel(deviceId);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(deviceId);
		PushManager.getInstance().updateDevices(context, ids);
	}
}
