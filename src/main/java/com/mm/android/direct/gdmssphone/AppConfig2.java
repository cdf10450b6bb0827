package com.mm.android.direct.gdmssphone;

/**
 * 应用编译配置（"true"/"false" 字符串）
 */
public class AppConfig2 {

	public static int threadCount = 4;

	private static AppConfig2 instance;

	public static synchronized AppConfig2 getInstance() {
		if (instance == null) {
			instance = new AppConfig2();
		}
		return instance;
	}

	public String getDebugMode() {
		return "false";
	}

	public String getAppKey() {
		return "";
	}

	public String getGoogleProjectId() {
		return "";
	}

	public String getOnlinePush() {
		return "true";
	}

	public String getAutoLogin() {
		return "true";
	}

	public String getAlertEnabled() {
		return "true";
	}

	public String getVtoFlag() {
		return "true";
	}
}
