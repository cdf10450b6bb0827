/*
 * Java front end to a native component: loading the class loads five shared libraries, building an
 * instance obtains a native object handle, and each instance method passes its arguments plus that
 * handle to a static native method.
 */
package com.mm.easy4IpApi;

/**
 * Easy4ip组件c++接口类java层
 */
public class Easy4IpComponentApi {
	private static Easy4IpComponentApi instance;
	/**
	 * Runs on construction, after the static block has run, so the libraries are already loaded
	 * before createObject is called.
	 */
	long handle = createObject();

	static {
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("Log");
		System.loadLibrary("DHMobileApi");
		System.loadLibrary("ToUProxy");
		System.loadLibrary("Easy4IpComponent");
	}

	private static native int InitEasy4IpSDK(String devid, long handle);
	public static native String ResetSecurityCode(String userName,String password,int userId,int accountType,
		String securityCode,boolean useSSL,long handle);
	private static native void SetUseSSL(boolean useSSL,long handle);
	
	public static Easy4IpComponentApi getInstance() {
		if (instance == null) {
			instance = new Easy4IpComponentApi();
		}
		return instance;
	}

	private static native long createObject();
	
	public int initSdk(String devid){
		return InitEasy4IpSDK(devid,handle);
	}
	
	public String resetSecurityCode(String userName,String password,int userId,int accountType,
		String securityCode,boolean useSSL){
		return ResetSecurityCode(userName,password,userId,accountType,securityCode,useSSL,handle);	
	}
	
	public void setUseSSL(boolean useSSL){
		SetUseSSL(useSSL,handle);
	}
}
