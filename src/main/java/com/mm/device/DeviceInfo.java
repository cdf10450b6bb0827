/*
 * Holds one device's address, credentials, channel count, preview and playback type codes and
 * capability flags as a mutable bean, with each field set and read on its own and no validation;
 * unset fields keep Java defaults of zero, false or null.
 */
package com.mm.device;

import java.io.Serializable;

/**
 * Every field is non-transient, so Java serialization writes all of them, the password included.
 */
public class DeviceInfo implements Serializable {

	private int id;
	private int channelCount;
	/**
	 * Port is kept as text, and the setter does no numeric or range check.
	 */
	private String port;
	private String password;
	private int previewType;
	private String username;
	private String deviceName;
	private int playbackType;
	private String ip;
	private String uid;
	private int deviceType;
	private boolean supportPreview;
	/**
	 * Separate from deviceType; nothing here links or derives one code from the other.
	 */
	private int type;
	private boolean hasVto;
	private boolean alarm;
	
	public String getPort() {
		return port;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setSupportPreview(boolean supportPreview) {
		this.supportPreview = supportPreview;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setHasVto(boolean hasVto) {
		this.hasVto = hasVto;
	}

	public int getType() {
		return type;
	}

	public void setChannelCount(int channelCount) {
		this.channelCount = channelCount;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setAlarm(boolean alarm) {
		this.alarm = alarm;
	}

	public int getId() {
		return id;
	}

	public void setPreviewType(int previewType) {
		this.previewType = previewType;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIp() {
		return ip;
	}

	public void setPlaybackType(int playbackType) {
		this.playbackType = playbackType;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getUsername() {
		return username;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPassword() {
		return password;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getChannelCount() {
		return channelCount;
	}

	public int getPreviewType() {
		return previewType;
	}

	public int getPlaybackType() {
		return playbackType;
	}

	public String getUid() {
		return uid;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public boolean isSupportPreview() {
		return supportPreview;
	}

	/**
	 * Without an is or get prefix, JavaBeans introspection does not treat this as the hasVto
	 * property getter.
	 */
	public boolean hasVto() {
		return hasVto;
	}

	public boolean isAlarm() {
		return alarm;
	}

}
