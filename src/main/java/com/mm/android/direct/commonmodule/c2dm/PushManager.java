package com.mm.android.direct.commonmodule.c2dm;

/**
 * 报警主机推送消息的监听注册
 */
public class PushManager {
	private static PushManager sInstance = null;

	public static synchronized PushManager getInstance() {
		if (null == sInstance) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	private PushManager() {
	}

	public void addListener(PushListener listener) {
		AlarmBoxMessageHandler.getInstance().setListener(listener);
	}
}
