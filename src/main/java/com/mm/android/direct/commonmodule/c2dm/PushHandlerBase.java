package com.mm.android.direct.commonmodule.c2dm;

import android.content.Context;

/**
 * 门口机推送消息的处理流程: 解析, 清除旧消息, 保存, 分发
 */
public abstract class PushHandlerBase {
	protected PushListener listener = null;
	protected String subject;
	protected String eventName;
	protected String senseMethod;
	protected int deviceId;
	protected String callId;
	protected String extra;
	protected String content;

	public void handleMessage(Context context, String msg) {
		PushMessage message = parseMessage(msg);
		if (message.valid) {
			subject = message.subject;
			eventName = message.eventName;
			senseMethod = message.senseMethod;
			deviceId = message.deviceId;
			callId = message.callId;
			extra = message.extra;
			content = message.content;
			if (!BasePushHandler.handleCallEvent(message.eventName, message.deviceSn)) {
				trimOverflowMessages(context);
				dispatchMessage(context, saveMessage(context));
			}
		}
	}

	public void onPushMessage(Context context, String msg) {
		handleMessage(context, msg);
	}

	/**
	 * 解析消息
	 */
	protected abstract PushMessage parseMessage(String message);

	/**
	 * 超出数量时清除最早的消息
	 */
	protected abstract void trimOverflowMessages(Context context);

	/**
	 * 保存消息, 返回保存的内容
	 */
	protected abstract String saveMessage(Context context);

	/**
	 * 显示通知或打开呼叫界面
	 */
	protected abstract void dispatchMessage(Context context, String message);

	public void addListener(PushListener pl) {
		listener = pl;
	}
}
