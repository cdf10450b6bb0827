package com.mm.ddns.parse;

public interface DdnsCallback {
	void onDisconnect(String deviceId, int errorCode, String errorMsg);

	void onBeforeLogout(String deviceId);
}
