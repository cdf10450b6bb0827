/*
 * Mutable bean holding a device type string and a channel number, with a readable toString.
 */
package com.mm.model;

public class RemoteDeviceInfo {
	private String deviceType;
	private int uniqueChannel;

	public String getDeviceType() {
		return deviceType;
	}

	public int getUniqueChannel() {
		return uniqueChannel;
	}

	public void setUniqueChannel(int uniqueChannel) {
		this.uniqueChannel = uniqueChannel;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	@Override
	public String toString() {
		// Prints both fields; a null deviceType appears as "null".
		return "RemoteDeviceInfo [deviceType=" + deviceType + ", uniqueChannel=" + uniqueChannel + "]";
	}
	
}
