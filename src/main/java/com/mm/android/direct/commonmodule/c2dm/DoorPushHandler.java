/*
 * Turns door-station push strings into saved records and user alerts. parseMessage splits the raw
 * text, looks the device up by serial and fills a PushMessage, and sets noAnswerCall, which
 * dispatchMessage later reads. So parseMessage must run before dispatchMessage for each message.
 * saveMessage appends a record to the "door_pushMessages" preferences under a running counter, and
 * trimOverflowMessages drops the oldest stored record once the store passes its limit.
 * dispatchMessage picks between opening the call screen directly and posting a notification, based
 * on whether the app's process is in the foreground. The fields it reads, such as eventName,
 * senseMethod, content and listener, are inherited.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.door.DoorCallActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoorPushHandler extends PushHandlerBase {

	/**
	 * Lazily created single instance; getInstance is synchronized so concurrent first calls cannot
	 * create two.
	 */
	private static DoorPushHandler instance;
	
	public static synchronized DoorPushHandler getInstance() {
        if (instance == null) {
            instance = new DoorPushHandler();
        } 
        return instance;
    }
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(final Context context, String title, Intent intent, boolean needSound){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// An empty vibration pattern is set. The body text comes from the inherited content field,
		// not from a parameter.
		Notification.Builder builder = new Notification.Builder(context).setTicker(title).setVibrate(new long[] {});
		builder.setSmallIcon(R.drawable.small_base_icon);
		// Missed-call alerts play a sound bundled in the app's raw resources, addressed by an
		// android.resource URI; other alerts use the default sound.
		if(needSound){
			Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.c);
			builder.setSound(uri);
		}else{
			builder.setDefaults(Notification.DEFAULT_SOUND);
		}
		// FLAG_UPDATE_CURRENT with request code 0 means a newer alert replaces the extras of any
		// pending intent still held by an older one.
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
		.setContentTitle(title)
		.setContentText(content);
				
		Notification notification = builder.build();
		// Assigning the flags (not OR-ing them) leaves auto-cancel as the only flag, so tapping
		// the notification dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		// The ID is fixed per app, so each new door notification replaces the previous one rather
		// than stacking.
		manager.notify(CommonUtils2.getAppNameRes(context), notification);
		
	}
	
	// 1: process not found, 2: foreground, 3: background
	private int getProcessState(Context context){
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if(appProcesses != null){
			for (RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
				// The first process whose name ends with the package name decides the result. For
				// example, importance IMPORTANCE_SERVICE gives 3, and any other importance such as
				// foreground or visible gives 2.
				if(runningAppProcessInfo.processName.endsWith(context.getPackageName())){
					LogHelper.d("", runningAppProcessInfo.processName + ",importance\ufffd\ufffd" + runningAppProcessInfo.importance, null);
					if(runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND || runningAppProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_SERVICE){
						return 3;
					}else{
						return 2;
					}
				}
			}
		}
		// Also reached when the system returns no process list.
		return 1;
	}
	
	private boolean noAnswerCall = false;
	
	@Override
	protected PushMessage parseMessage(String message){
		// Reset on every message, so a missed-call flag from the previous message cannot leak into
		// this one.
		noAnswerCall = false;
		PushMessage pushMessage = new PushMessage();
		
		// Expected shape: "subject::sn::callType::event::content[::more]" with an optional "::||"
		// and a JSON tail. "A::SN1::t::NoAnswerCall::c::x::||{...}" gives msg of length 2 and ms
		// of length 6. At least five fields are required, or indexing ms[4] throws.
		String msg[] = message.split("::\\|\\|");
		String ms[] = msg[0].split("::");
		pushMessage.subject = ms[0];
		pushMessage.deviceSn = ms[1];
		pushMessage.callType = ms[2];
		pushMessage.eventName = ms[3];
		pushMessage.content = ms[4];
		
		DeviceInfo device = DeviceDao.getInstance().findByUid(pushMessage.deviceSn);
		
		// Only devices stored with type 1 are accepted. For those, the device's own name replaces
		// the subject sent in the push.
		if(device != null && device.getType() == 1){
			pushMessage.valid = true;
			pushMessage.deviceId = device.getId();
			pushMessage.subject = device.getDeviceName();
			
			if(msg.length == 2){
	        	try {
					JSONObject jsonObject = new JSONObject(msg[1]);
					if(jsonObject != null){
						// getJSONObject throws if "EventDetail" is absent, so a JSON tail without
						// it marks the message invalid.
						JSONObject eventDetail = jsonObject.getJSONObject("EventDetail");
						if(eventDetail != null){
							if(pushMessage.eventName.equals("NoAnswerCall")){
								noAnswerCall = true;
								// The JSON form still needs a sixth plain field for extra. Both
								// "CallId" and "CallID" spellings are accepted; if neither is
								// present, callId keeps its default.
								pushMessage.extra = ms[5];
								if(eventDetail.has("CallId")){
									pushMessage.callId = eventDetail.getString("CallId");
									
								}else if(eventDetail.has("CallID")){
									pushMessage.callId = eventDetail.getString("CallID");
								}
							 	
							}else if(pushMessage.eventName.equals("CallNoAnswered")){
								noAnswerCall = true;
								pushMessage.extra = "NULL";
								if(eventDetail.has("CallId")){
									pushMessage.callId = eventDetail.getString("CallId");
									
								}else if(eventDetail.has("CallID")){
									pushMessage.callId = eventDetail.getString("CallID");
								}
								
							}else if(pushMessage.eventName.equals("ProfileAlarmTransmit")){
								pushMessage.senseMethod = eventDetail.getString("SenseMethod");
								
							}
						 	
						}
					}
				} catch (JSONException e) {
					// Fields already copied from the plain part stay set; only the valid flag is
					// cleared.
					pushMessage.valid = false;
					e.printStackTrace();
					LogHelper.d("", "", null);
				}
	        }else if(pushMessage.eventName.equals("NoAnswerCall")){
				noAnswerCall = true;
				pushMessage.extra = ms[5];
				pushMessage.callId = ms[6];
			}else if(pushMessage.eventName.equals("CallNoAnswered")){
				noAnswerCall = true;
				pushMessage.extra = "NULL";
				pushMessage.callId = ms[5];
			}
			
		}else{
			pushMessage.valid = false;
		}
		
		return pushMessage;
	}

	@Override
	protected void trimOverflowMessages(Context cxt) {
		
		SharedPreferences sp = cxt.getSharedPreferences("door_pushMessages", Context.MODE_PRIVATE);
		int first = sp.getInt("first", 0);
		int last = sp.getInt("last", 0);
		SharedPreferences.Editor editor = sp.edit();
		Map<String, ?> mPushMessageMap = sp.getAll();
		// The store holds the "first" and "last" counters plus one entry per message, so 52 keys
		// means at least 50 messages. Only one record is removed per call.
		if(mPushMessageMap.size() >= 50 + 2){
			LogHelper.d("", "door over count", null);
			// Skips indices whose record is already gone. For example, with first=3, no key "3"
			// and a key "4", it removes "4" and sets first to 5. If the scan passes last, get
			// returns null and only an error is logged.
			while(!mPushMessageMap.containsKey(String.valueOf(first))){
				first++;
				if(first > last){
					break;
				}
			}
			String message = (String) mPushMessageMap.get(String.valueOf(first));
			if(message != null){
				editor.remove(String.valueOf(first));
				editor.putInt("first", first + 1);
				editor.commit();
			}else{
				LogHelper.d("", "door delete push msg error", null);
			}
			
		}
		
	}
	
	@Override
	protected String saveMessage(Context cxt) {
		SharedPreferences sp = cxt.getSharedPreferences("door_pushMessages", Context.MODE_PRIVATE);
		// "last" is the next free index, so the new record is keyed by it and the counter advances
		// by one. For example, last=7 stores key "7" and sets last to 8.
		int order = sp.getInt("last", 0);
		SharedPreferences.Editor editor = sp.edit();
		// Stored type is "call" unless this is an alarm transmit, which is labelled from its sense
		// method.
		String type = "call";
		if(eventName.equals("ProfileAlarmTransmit")){
			type = CommonUtil.getPushTypeName(cxt, senseMethod);
		}
		// 保存所需的数据：order,eventName, callType, deviceId, callId, extra, content, operation
		String msg = order + "::" + eventName + "::" + type +"::" + deviceId + "::" + callId + "::" + extra + "::" + content + "::0";
		LogHelper.d("", "deal message : " + msg, null);
		editor.putString(String.valueOf(order), msg);
		order++;
		// order is 1 only when the store was empty (last was 0), so that is where "first" is
		// initialised.
		if(order == 1){
			editor.putInt("first", 0);
		}
		editor.putInt("last", order);
		editor.commit();
		return msg;
	}

	@Override
	protected void dispatchMessage(Context cxt, String message) {
		// 抛出通知栏消息,根据IM进程状态不同
		String type = eventName;
		if(eventName.equals("ProfileAlarmTransmit")){
			type = senseMethod;
		}
		// The label comes from the event name, or for alarm transmits from the sense method. The
		// title joins it to the device name with four spaces.
		type =  CommonUtil.getPushTypeName(cxt, type);
		String title = type + "    " + subject;
		if(noAnswerCall){
			switch (getProcessState(cxt)) {
			case 2:
				LogHelper.d("", "Door STATUS_FOREGROUND", null);
				// In the foreground, the call screen is started directly with no notification and
				// no NEW_TASK flag, since an activity launches it. If no current activity is
				// known, nothing is shown.
				Intent intent = new Intent();
				// 呼叫主界面接听
				intent.putExtra("source", 8);
				intent.putExtra("type", true); // true:Push msg , false:Local Message.
				intent.putExtra("msg", message);
				intent.putExtra("NoAnswerCall", true);
				intent.setClass(cxt, DoorCallActivity.class);
				
				if(MyApplication.getInstance().getCurrentActivity() != null){
					MyApplication.getInstance().getCurrentActivity().startActivity(intent);
				} 	
				break;
			case 1:
			case 3:
				LogHelper.d("", "Door STATUS_BACKGROUND", null);
				
				// When the app is in the background or not running, the call goes through a
				// notification that opens MainActivity in a new task. "status_background" tells it
				// where the launch came from.
				Intent intent1 = new Intent();
				intent1.setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				intent1.putExtra("source", 8);
				intent1.putExtra("type", true); // true:Push msg , false:Local Message.
				intent1.putExtra("msg", message);
				intent1.putExtra("NoAnswerCall", true);
				intent1.putExtra("status_background", true);
				intent1.setClass(cxt, MainActivity.class);
				
				showNotification(cxt, title, intent1, true);
				break;
			}
			
		}else {
			
			// Every event that is not a missed call becomes a notification opening MainActivity,
			// with the default sound.
			Intent intent = new Intent();
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			intent.putExtra("source", 8);
			intent.putExtra("type", true); // true:Push msg , false:Local Message.
			intent.putExtra("msg", message);
			intent.putExtra("NoAnswerCall", false);
			intent.setClass(cxt, MainActivity.class);
			
			showNotification(cxt, title, intent, false);
		}
		
		// The listener is told in every branch, including a foreground launch that had no activity
		// to start from.
		if(listener != null){
			listener.notifyDispatched();
		}
		
	}

}
