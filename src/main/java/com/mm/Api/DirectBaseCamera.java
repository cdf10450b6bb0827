/*
 * Common parameters for directly connected sources: stream quality, login settings and a channel
 * number. The fields are public and also have getters and setters, so both paths change the same
 * state, and no value is checked.
 */
package com.mm.Api;

public abstract class DirectBaseCamera extends Camera {
	/**
	 * 码流质量
	 */
	public int streamType;

	/**
	 * 登录参数
	 */
	public LoginParam loginParam;

	/**
	 * 通道号
	 */
	public int channel;

	

	public int getChannel() {
		return channel;
	}

	public LoginParam getLoginParam() {
		return loginParam;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setLoginParam(LoginParam loginParam) {
		this.loginParam = loginParam;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}
}
