/*
 * Adds a level, remark, extra text and mode to DeviceInfo; a new instance starts at level 1 and
 * mode 0, with remark and extra null.
 */
package com.mm.device;

public class ExtendedDeviceInfo extends DeviceInfo {
	private int level = 1;
	private String remark;
	private String extra;
	private int mode = 0;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getMode() {
		return mode;
	}

	public String getRemark() {
		return remark;
	}

	public String getExtra() {
		return extra;
	}

}
