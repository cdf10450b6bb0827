/*
 * Plain mutable holder for a login result, including the native handle as a long and an error
 * code; its public fields are assigned directly with no checks.
 */
package com.mm.Component.Login;

public class LoginHandle {
	// 设备唯一标识
	public String deviceId;
	public String serialNumber;
	// SDK返回的句柄
	public long handle;
	// SDK返回的设备通道数
	public int channelNumber;
	public int diskNumber;
	public int alarmOutNumber;
	public int alarmInNumber;
	public int dvrType;
	public int leftLogTimes;
	public int errorCode;
}
