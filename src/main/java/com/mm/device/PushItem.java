/*
 * Plain holder for one push setting: a channel and device, a uid, a type string, a numeric push
 * type and a period. It has no behaviour besides accessors and a toString for logging.
 */
package com.mm.device;

public class PushItem {

	private int id;
	private int channelId;
	private int deviceId;
	private String type;
	private String uid;
	private long period;
	private int pushType;

	public PushItem() {

	}

	/**
	 * Fills every field except id, which stays 0 until setId is called.
	 */
	public PushItem(int channelId, int deviceId, String uid, String type,
			int pushtype, long period) {
		this.channelId = channelId;
		this.deviceId = deviceId;
		this.uid = uid;
		this.type = type;
		this.pushType = pushtype;
		this.period = period;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPeriod(long period) {
		this.period = period;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getType() {
		return type;
	}

	public void setPushType(int pushType) {
		this.pushType = pushType;
	}

	public int getPushType() {
		return pushType;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public String getUid() {
		return uid;
	}

	public long getPeriod() {
		return period;
	}

	/**
	 * Lists all seven fields, including id, in one line.
	 */
	@Override
	public String toString() {
		return "PushItem [id=" + id + ", channelId=" + channelId
				+ ", deviceId=" + deviceId + ", type=" + type + ", uid=" + uid
				+ ", period=" + period + ", pushType=" + pushType + "]";
	}

}
