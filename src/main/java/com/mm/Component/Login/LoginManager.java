/*
 * Thin Java face over the native LoginComponent library. The native static instance() supplies the
 * object, and listeners are attached or detached. Login handles are fetched by LoginInfo or by
 * device id, and are then released or logged out one at a time or all together.
 */
package com.mm.Component.Login;

public class LoginManager {
	static {
		System.loadLibrary("LoginComponent");
	}

	private long m_handler;
	
	public native static LoginManager instance();
	
    public native void setLogoutPolicy(int type, int threshold, int time);
    
    public native void attachListener(ILoginListener listener);
    public native void detachListener(ILoginListener listener);

	public native LoginHandle getLoginHandle(LoginInfo loginInfo);
	public native LoginHandle getLoginHandleById(String strDeviceId);
    public native void release(String deviceId);
	public native void logout(String strDeviceId);
	public native void logoutAllDevice();
}
