/*
 * Plain mutable holder for the credentials and address of one device login, passed to
 * LoginManager.getLoginHandle.
 */
package com.mm.Component.Login;

public class LoginInfo {
	public String username;
	public String password;
	public String deviceId;
	public String deviceIp;
	public int devicePort;
	public int loginType;
}
