/*
 * Holds one alarm message: its id, the device serial, name and uid, a channel number, alarm type
 * and time as strings, plus two boolean flags. Only getters and setters act on it, and toString
 * prints every field.
 */
package com.mm.device;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID the runtime derives one from the class structure, so adding
 * or removing fields changes it and older serialized copies no longer load.
 */
public class Message2 implements Serializable {
	private int id;
	private String deviceSn;
	private String deviceName;
	private String uid;
	private int channelNum;
	private String alarmType;
	private String alarmTime;
	private boolean checked;
	private boolean alarmEnable;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getDeviceSn() {
		return deviceSn;
	}
	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public void setAlarmEnable(boolean alarmEnable) {
		this.alarmEnable = alarmEnable;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public String getUid(){
		return uid;
	}
	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}
	public int getChannelNum() {
		return channelNum;
	}
	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	public String getAlarmType() {
		return alarmType;
	}
	public String getAlarmTime() {
		return alarmTime;
	}
	public boolean isChecked() {
		return checked;
	}
	public boolean isAlarmEnable() {
		return alarmEnable;
	} 

	@Override
	public String toString() {
		// The text labels the class "Messages" and the serial "deviceSN", so log output differs
		// from the names used in code.
		return "Messages [id=" + id + ", deviceSN=" + deviceSn + ", deviceName="
				+ deviceName + ", uid="+ uid+ ", channelNum=" + channelNum + ", alarmType="
				+ alarmType + ", alarmTime=" + alarmTime + ", checked="
				+ checked + ", alarmEnable=" + alarmEnable + "]";
	}
	
	

}
