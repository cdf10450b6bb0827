/*
 * Base video source. className holds the concrete type tag that CameraFactory reads back from
 * JSON, and subclasses render themselves through toJsonString.
 */
package com.mm.Api;

/**
 * 电视墙里面的视频源
 */
public abstract class Camera {
	protected String className;

	private boolean useMiniMemory = false;

	public boolean isUseMiniMemory() {
		return useMiniMemory;
	}

	public void setUseMiniMemory(boolean useMiniMemory) {
		this.useMiniMemory = useMiniMemory;
	}

	/**
	 * @功能 :获得JSON串
	 * @return json串
	 */
	public abstract String toJsonString();
}
