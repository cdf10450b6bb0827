/*
 * Callbacks for login lifecycle events: a disconnect with its code and message, a completed real
 * login that returns a boolean, and a notice before logout.
 */
package com.mm.Component.Login;

public interface ILoginListener {
	abstract void onDisConnect(String deviceId, int errorCode, String errorMsg);
	abstract boolean onDeviceRealLogin(LoginInfo loginInfo, LoginHandle loginHandle, String errorMsg);
	abstract void onBeforeLogout(String deviceId);
}
