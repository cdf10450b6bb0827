package com.mm.android.direct.commonmodule.c2dm;

/**
 * 解析后的门口机推送消息
 */
public class PushMessage {
	public String subject;
	public String deviceSn;
	public String callType;
	public String eventName;
	public String content;
	public String extra;
	public String callId;
	public String senseMethod;
	public boolean valid;
	public int deviceId;
}
