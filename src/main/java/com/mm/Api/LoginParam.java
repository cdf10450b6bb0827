/*
 * Device login settings for direct sources: login type, device serial and ID, domain, user,
 * password, port and a list of P2P servers. The fields are public and mirrored by getters and
 * setters that store values unchecked. Because an instance is held inside DirectBaseCamera, its
 * fields are written into that camera's Gson JSON.
 */
package com.mm.Api;

import java.util.Arrays;

public class LoginParam {
	/**
	 * 登录类型
	 */
	public int loginType;
	/**
	 * 设备序列号
	 */
	public String deviceSequence;
	/**
	 * 设备ID
	 */
	public String deviceID;
	/**
	 * 设备域名
	 */
	public String domain;
	/**
	 * 设备用户名
	 */
	public String user;
	/**
	 * 设备密码
	 */
	public String passWord;
	/**
	 * 设备端口
	 */
	public int port;
	/**
	 * P2P服务器
	 */
	public String[] p2pServer;

	public String getDeviceID() {
		return deviceID;
	}

	public String getDeviceSequence() {
		return deviceSequence;
	}

	public String getDomain() {
		return domain;
	}

	public int getLoginType() {
		return loginType;
	}

	/**
	 * Returns the array itself, so changes the caller makes show up in this object.
	 */
	public String[] getP2pServer() {
		return p2pServer;
	}

	public String getPassWord() {
		return passWord;
	}

	public int getPort() {
		return port;
	}

	public String getUser() {
		return user;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setDeviceSequence(String deviceSequence) {
		this.deviceSequence = deviceSequence;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * Stores the caller's array without copying it.
	 */
	public void setP2pServer(String[] p2pServer) {
		this.p2pServer = p2pServer;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setUser(String user) {
		this.user = user;
	}

	@Override
	public String toString() {
		// Arrays.toString prints the servers element by element, for example [a, b], and prints
		// null when no array is set.
		return "LoginParam [loginType=" + loginType + ", deviceSequence="
				+ deviceSequence + ", deviceID=" + deviceID + ", domain="
				+ domain + ", user=" + user + ", passWord=" + passWord
				+ ", port=" + port + ", p2pServer=" + Arrays.toString(p2pServer)
				+ "]";
	}
}
