/*
 * Java wrapper over native name-resolution and pre-login services. The static block loads the
 * native library chain, and instance() hands out one shared object. Each native method forwards to
 * native code: service addresses, SSL and CA switches, relay settings, device policies, pre-login
 * device lists and handle lookups. Handles come back as LoginHandle objects from the Login
 * package.
 */
package com.mm.Component.NameSolution;

import com.mm.Component.Login.LoginHandle;

import java.util.List;

public class INameSolution {
	static {
		// Nine libraries load in this fixed order when the class is first initialized.
		// LoginComponent is also loaded by LoginManager, and the runtime ignores a repeat load of
		// a library already loaded by the same class loader.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("DHMobileApi");
		System.loadLibrary("dvr");
		System.loadLibrary("netsdk");
		System.loadLibrary("configsdk");
		System.loadLibrary("jninetsdk");
		System.loadLibrary("ToUProxy");
		System.loadLibrary("LoginComponent");
		System.loadLibrary("NameSolution");
	}
	
	private static INameSolution s_NameSolution;
	/**
	 * Creates the shared object on the first call and returns that same object afterwards; the
	 * object holds no Java state of its own.
	 */
	public static INameSolution instance() {
		if (s_NameSolution == null) {
			s_NameSolution = new INameSolution();
		}
		return s_NameSolution;
	}

	public native void setAppService(String ip, int port);

	public native void setEasy4ipCloud(String cloudId);

	public native void setUseSSL(boolean isUse);

	public native void setUseCA(boolean isUse);

	public native void setCountService(String ip, int port);

	//设置TCP中转信息
	public native void setTcpRelayInfo(String ip, String port);

	public native void startPreLoginService(int preloginInterval);

	public native void stopPreLoginService();

	public native void resetAllPolicy();

	public native int isDeviceOnline(String deviceId, String ipDomain);

	public native int getP2PPort(int cmdType, String user, String passWord);

	public native void setDevicePolicy(String sequence, int policy);

	public native void setPreLoginDevice(List<DeviceLoginInfo> arg);

	public native String GetDeviceList(String ipDomain, String account, String password);

	public native int uploadP2PInfo(String macAddr, int nSessionId, String p2pSvcInfoDigest);

	public native boolean AddP2PInfo(String sessionId, String macAddr, String p2pSvcInfoDigest, int maxTimeOut);

	public native void updatePreLoginDevice(DeviceLoginInfo strDeviceLoginInfo);

	public native void deletePreLoginDevice(String deviceId);

	public native void AddP2PAuthServerInfo(String header, int nProduct);

	/**
	 * Takes Object, so the compiler does not require an IDHP2PMonitor here.
	 */
	public native void setP2PMonitor(Object arg);

	public native LoginHandle GetDeviceHandle(DeviceLoginInfo strDeviceLoginInfo, char[] errCode);

	public native LoginHandle GetDeviceHandleBySeq(String sequence, String user, String password, String strDeviceType, String strChannelNum, String ipDomain);
    public native LoginHandle GetDeviceHandleByDomain(String domain, String username, boolean isPrivate, String password, String deviceType, int devicePort);

}
