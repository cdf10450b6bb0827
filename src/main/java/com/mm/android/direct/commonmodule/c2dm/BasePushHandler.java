/*
 * Handles an incoming push message as a fixed pipeline: handleMessage keeps the raw text, has the
 * subclass parse it into a PushResult and, when valid, first lets handleCallEvent consume
 * door-call events. Events not consumed run the subclass steps in order: cleanup before handling,
 * building the text, then showing it as a notification.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.content.Context;
import android.util.Log;

import com.mm.android.direct.door.DoorException;
import com.mm.android.direct.gdmssphone.MyApplication;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePushHandler {
	protected PushListener listener = null;
	protected PushResult result = new PushResult();
	protected String rawMessage;
	
	/**
	 * 处理消息的具体实现
	 */
	public void handleMessage(Context context, String msg) {
		this.rawMessage = msg;
		// Replaces the previous result on every call; parseMessage must return non-null, since
		// valid is read next.
		result = parseMessage(msg);
		if(result.valid){
			// IgnoreInvite returns true and skips the notification; CallNoAnswered only updates
			// the flag maps and still notifies.
			if (!handleCallEvent(result.eventType, result.deviceUid)) {
				onBeforeHandle(context);
				String sData = buildMessage(context);
				showNotification(context, sData);
			}
		}
	}
	
	/**
	 * eventType must be non-null, since equals is called on it.
	 */
	static boolean handleCallEvent(String eventType, String deviceUid){
	   boolean handle = false;
	   Log.i("nxw_type", eventType);
	   if(eventType.equals("CallNoAnswered")){
		   MyApplication.getInstance().getSecondaryFlagMap().put(deviceUid, false);
		   MyApplication.getInstance().getStringFlagMap().put(deviceUid, true);
	   }
	   if(eventType.equals("IgnoreInvite")){
		   MyApplication.getInstance().getStringFlagMap().put(deviceUid, false);
		   EventBus.getDefault().post(new DoorException(deviceUid));
		   handle = true;
	   }
	   return handle;
	}
	
	/**
	 * 解析消息
	 */
	protected abstract PushResult parseMessage(String msg);
	
	/**
	 * 处理消息之前的预操作, 清除旧的报警消息
	 */
	protected abstract void onBeforeHandle(Context context);
	
	/**
	 * 生成消息
	 */
	protected abstract String buildMessage(Context context);
	
	/**
	 * 显示通知
	 */
	protected abstract void showNotification(Context context, String msg);
	
	public void onPushMessage(Context context, String msg) {
		handleMessage(context, msg);
	}

	/**
	 * 注册监听者
	 */
	public void setListener(PushListener pl) {
		listener = pl;
	}

	public void setPushListener(PushListener pl) {
		setListener(pl);
	}
}
