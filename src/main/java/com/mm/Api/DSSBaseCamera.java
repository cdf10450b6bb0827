/*
 * Shared state for DSS video sources: a camera ID, the player handle, stream quality and a
 * permission-check flag, all held in plain get/set pairs with no validation. It defines no
 * constructor and no toJsonString, so subclasses must set className and do their own
 * serialization.
 */
package com.mm.Api;

/**
 * DSS公共视频源参数
 */

public abstract class DSSBaseCamera extends Camera {
	private String cameraID;
	/**
	 * DecoderPlayer库里对应播放视频源的播放句柄
	 * */
	private int dpHandle;

	/**
	 * 码流质量
	 */
	private int streamType;

	private boolean isCheckPermission;

	public String getCameraID() {
		return cameraID;
	}

	public int getDpHandle() {
		return dpHandle;
	}

	public int getStreamType() {
		return streamType;
	}

	public boolean isCheckPermission() {
		return isCheckPermission;
	}

	public void setCameraID(String cameraID) {
		this.cameraID = cameraID;
	}

	public void setCheckPermission(boolean isCheckPermission) {
		this.isCheckPermission = isCheckPermission;
	}

	public void setDpHandle(int dpHandle) {
		this.dpHandle = dpHandle;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}
}
