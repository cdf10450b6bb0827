package com.mm.android.direct.commonmodule.c2dm;

/**
 * 解析后的推送消息
 */
public class PushResult {
	public boolean valid;
	public String deviceName;
	public String deviceUid;
	public String channel;
	public String eventType;
	public String time;
	public String callInfo;
	public String callId;
	public String senseMethod;
	public int groupId;
	public int alarmId;
}
