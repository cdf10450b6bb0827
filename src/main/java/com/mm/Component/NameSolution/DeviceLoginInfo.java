/*
 * Plain mutable holder for one device's login data, including an array of P2P server strings,
 * passed to the native name-solution methods.
 */
package com.mm.Component.NameSolution;

public class DeviceLoginInfo {
	public String user;
	public String passWord;
	public String deviceID;
	public String deviceSequence;
	public String domain;
	public int isNetSDKOpt;
	public String[] p2pServer;
	public int port;
	public int LoginDeviceType;
}
