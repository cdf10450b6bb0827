package com.mm.ddns.parse;

public interface DdnsCallback {
	void onDisconnect(String errorMsg, int errorCode, String deviceId);

	void onBeforeLogout(String deviceId);
}
