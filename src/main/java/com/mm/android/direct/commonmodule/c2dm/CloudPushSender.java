/*
 * Handles pushes for devices of type 0: parses the "::"-separated header and optional JSON after
 * "::||", finds the channel's push configuration, keeps a rolling log of messages in the
 * "pushMessage" SharedPreferences, and posts a notification. parseMessage resets and sets the
 * instance fields noAnswerCall and sceneConfig, which showNotification and buildMessage read
 * later, so those calls must follow a parse of the same message. The log stores each message under
 * an integer key, with "first" marking the oldest slot and "last" the next free one; buildMessage
 * writes at last and increments it, and onBeforeHandle evicts at first once the file holds 52
 * entries. One instance is created lazily under the class lock.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.device.PushDao;
import com.mm.device.PushItem;
import com.mm.c.codec.NetTimeUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudPushSender extends BasePushHandler {
	private static CloudPushSender sInstance = null;
	/**
	 * True only for NoAnswerCall or CallNoAnswered events; adds an extra to the notification and
	 * selects the longer message layout.
	 */
	private boolean noAnswerCall = false;
	/**
	 * Push configuration found for the event's channel and type; null for AlarmBoxAlarm events and
	 * for rejected messages.
	 */
	private PushItem sceneConfig = null;
	private CloudPushSender(){
		LogHelper.d("C2DM", "CCTVDataCenter \ufffd\ufffd\ufffd\ucdfd\ufffd\ufffd", null);
	}
	
	public static synchronized CloudPushSender getInstance(){
		if (null == sInstance) {
			sInstance = new CloudPushSender();
		}
		return sInstance;
	}
	
	@Override
	protected PushResult parseMessage(String msg) {
		// Reset on every parse so a value from the previous message cannot carry over.
		noAnswerCall = false;
		sceneConfig = null;
		PushResult tmpResult = new PushResult();
		String[] tArray = msg.split("::\\|\\|");
		String body = tArray[0]; // 消息内容
		String jsonArray = null;
		// JSON is read only when the message splits into exactly two parts.
		if(tArray.length == 2) {
			jsonArray = tArray[1]; // json消息
		}
		String[] cArray = body.split("::");
		// The first five header fields are read before any check, so a shorter header throws here.
		tmpResult.deviceName = cArray[0]; // deviceName
		tmpResult.deviceUid = cArray[1]; // uid
		tmpResult.channel = cArray[2]; // channel
		tmpResult.eventType = cArray[3]; // type
		tmpResult.time = cArray[4]; // time

		DeviceInfo device = DeviceDao.getInstance().findByUid(tmpResult.deviceUid);
		if(device == null || device.getType() != 0){
		    tmpResult.valid = false;
		}else{
		    tmpResult.valid = true;
		    tmpResult.groupId = device.getId(); // id of group
		    // The name from the message is replaced by the name stored for the device.
		    tmpResult.deviceName = device.getDeviceName();
		    if(jsonArray != null) {
		    	try {
					JSONObject j = new JSONObject(jsonArray);
					if(j != null){
						JSONObject json = j.getJSONObject("EventDetail");
						if(json != null){
							// The call id comes from "CallId", or from "CallID" if the first key
							// is absent; with neither, callId is left unset. callInfo is the sixth
							// header field.
							if(tmpResult.eventType.equals("NoAnswerCall")){
								noAnswerCall = true;
								tmpResult.callInfo = cArray[5];
								if(json.has("CallId")){
									tmpResult.callId = json.getString("CallId");
								}
								else if(json.has("CallID")){
									tmpResult.callId = json.getString("CallID");
								}
							}else if(tmpResult.eventType.equals("CallNoAnswered")){
								noAnswerCall = true;
								tmpResult.callInfo = "NULL";
								if(json.has("CallId")){
									tmpResult.callId = json.getString("CallId");
								}
								else if(json.has("CallID")){
									tmpResult.callId = json.getString("CallID");
								}
							}else if(tmpResult.eventType.equals("ProfileAlarmTransmit")){
								// getString throws JSONException when "SenseMethod" is missing,
								// which lands in the catch below.
								tmpResult.senseMethod = json.getString("SenseMethod");
							}
						}
					}
				} catch (JSONException e) {
				    // The message is marked invalid, but parsing carries on to the checks below.
				    tmpResult.valid = false;
					e.printStackTrace();
					LogHelper.d("C2DM", "\ufffd\ufffd\ufffd\ufffdJson\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2\ufffd\ufffd\ufffd\ufffd", null);
				}
	        }else{
	        	// Without JSON the call id is a header field: NoAnswerCall needs seven fields
	        	// (info at index 5, id at 6), CallNoAnswered needs six (id at 5).
	        	if(tmpResult.eventType.equals("NoAnswerCall")){
					noAnswerCall = true;
					tmpResult.callInfo = cArray[5];
					tmpResult.callId = cArray[6];
				}else if(tmpResult.eventType.equals("CallNoAnswered")){
					noAnswerCall = true;
					tmpResult.callInfo = "NULL";
					tmpResult.callId = cArray[5];
				}
			}
		    // Any type containing "AlarmBoxAlarm" is accepted without a push configuration, and
		    // valid is set to true even if the JSON parse above failed.
		    if(tmpResult.eventType.contains("AlarmBoxAlarm")){
		    	tmpResult.valid = true;
		    }else{
		    	PartStatus partStatus = null;
	    		// Channels past the device's last one are clamped: with 4 channels, channel "6"
	    		// gives 3 < 6 and looks up channel 3, while channel "2" is looked up as is.
	    		if(device.getChannelCount() - 1 < Integer.valueOf(tmpResult.channel)){
					partStatus = ChannelDao.getInstance().getChannel(tmpResult.groupId, Integer.valueOf(device.getChannelCount() - 1));
				}else{
				    partStatus = ChannelDao.getInstance().getChannel(tmpResult.groupId, Integer.valueOf(tmpResult.channel));
				}
			    if(partStatus != null){
		            int partId = partStatus.getId();
		            sceneConfig = PushDao.getInstance().findByChannelAndType(partId, tmpResult.eventType);
		            // An exact type match is tried first; types containing "SceneChange" then fall
		            // back to a like-match on that word.
		            if(sceneConfig == null && tmpResult.eventType.contains("SceneChange")){
		    		    sceneConfig = PushDao.getInstance().findByChannelAndTypeLike(partId, "SceneChange");
		    	    }
		        }
		    
		        // Every accepted event other than AlarmBoxAlarm, call events included, needs a
		        // configuration, because buildMessage reads its id and push type.
		        if(sceneConfig == null){
				    tmpResult.valid = false;
		        }
		    }
		}
		
		return tmpResult;
	}
	
	@Override
	protected void onBeforeHandle(Context context) {
		// 获取推送消息ID
		SharedPreferences sp = context.getSharedPreferences("pushMessage", Context.MODE_PRIVATE); 
		// Both counters default to 0 before any message has been saved.
		int first = sp.getInt("first", 0);
		int last = sp.getInt("last", 0);
		SharedPreferences.Editor et = sp.edit(); 
		
		// 最多保存50条报警消息图片
		Map<String, ?> map = sp.getAll();
		// The map also holds the "first" and "last" counters, so 52 entries means 50 saved
		// messages plus the two counters.
		if (map.size() >= 52) {
			String firstKey = String.valueOf(first);
			LogHelper.d("C2DM", "over count", null);

			// Walks forward from first to the oldest key still present; if first passes last, the
			// loop stops and the lookup below may find nothing.
			while (!map.containsKey(firstKey)) {
				firstKey = String.valueOf(++first);

				// 一次遍历完成
				if (first > last) {
					break; 
				}
			}
			
			// 获取最早的推送消息
			String msg = (String) map.get(firstKey); // 最早的消息
			if (null != msg) {
				String[] msgs = msg.split("::");
				// Field 4 is the time; field 5 is what buildMessage writes there, the
				// configuration id or "0" for AlarmBoxAlarm.
				String time = msgs[4]; // 最早消息的发生时间
				String type = msgs[5]; // 触发报警消息的类型
				
				// 删除原有的图片
				String packageName = context.getPackageName();
				// The substring keeps the dot, so a package "a.b.app" gives
				// "sdcard/.app/pushImage/", a path with no leading slash.
				String imagePath = "sdcard/" + packageName.substring(packageName.lastIndexOf(".")) + "/pushImage/";
				
				SharedPreferences sharedPre = context.getSharedPreferences("demoDevice", 0);
				String deviceId = sharedPre.getString("pushId", null);
				// A missing "pushId" gives a "null/" segment through string concatenation.
				imagePath += deviceId + "/";
				imagePath += type + "/" + NetTimeUtil.normalizeDateString(time, "yyyy-MM-dd HH:mm:ss") + "/";
				
				CommonUtils2.deletePath(imagePath);
				
				// 删除旧的推送消息
				et.remove(String.valueOf(first));
				
				// 保存first记录
				et.putInt("first", first+1);
				et.commit();
			} 
			else {
				LogHelper.d("C2DM", "delete push msg error", null);
			}
		}
	}
	
	/**
	 * 显示通知信息 Notification,并默认为用户发出提示音
	 * @param msg 通知消息内容
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void showNotification(Context context, String msg) {
		String tip = CommonUtil.getPushTypeName(context, result.eventType) + "    " + result.deviceName;
	    // 显示Notification
		 NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 Notification.Builder builder = new Notification.Builder(context)
			.setTicker(tip)
			.setDefaults(Notification.DEFAULT_SOUND)
			.setVibrate(new long[]{100,250,100,500});
		builder.setSmallIcon(R.drawable.small_base_icon);
		Intent i = new Intent();
		i.putExtra("type", true);
		i.putExtra("msg", msg);
		String[] alarmMsgs = msg.split("::");
		// Field 3 is the event type in every buildMessage layout; other types use sceneConfig,
		// which parseMessage leaves non-null for each accepted non-alarm-box message.
		if (alarmMsgs != null && alarmMsgs.length >= 4 && alarmMsgs[3].contains("AlarmBoxAlarm")) {
			i.putExtra("pushType", "AlarmBoxAlarm");
		}
		else{
		    // Throws NullPointerException if sceneConfig is null at this point.
		    i.putExtra("pushType", sceneConfig.getPushType());
		}
		i.putExtra("source", 7);
		// The extra is added only for call events, so its absence means an ordinary alarm.
		if(noAnswerCall) i.putExtra("NoAnswerCall", true);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setClass(context, MainActivity.class);
		PendingIntent intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(intent)
			.setContentTitle(tip)
			.setContentText(result.time);
		Notification notification = builder.build();
		// A fixed id, so each push replaces the previous notification.
		nm.notify(CommonUtils2.getAppNameRes(context), notification);
		
		if (listener != null) {
			listener.onNotified();
		}
	}
	
	/**
	 * 生成消息到本地
	 * @return 发送的消息
	 */
	@Override
	protected String buildMessage(Context context) {
		// 标识每次推送消息的ID, 自增长
		SharedPreferences sp = context.getSharedPreferences("pushMessage", Context.MODE_PRIVATE); 
		// The current value of last becomes this message's id and its key in the log.
		int last = sp.getInt("last", 0);
		SharedPreferences.Editor et = sp.edit(); 
		String msg = "";
		// Call events use eleven fields (config id, push type, id, call info, call id, "0");
		// AlarmBoxAlarm and ordinary events use nine, with AlarmBoxAlarm writing "0" and
		// "AlarmBoxAlarm" in place of the config id and push type.
		if(noAnswerCall){
			msg = result.deviceName // deviceName
			+ "::" + result.groupId // group id
			+ "::" + result.channel // channelNum
			+ "::" + result.eventType // type
			+ "::" + result.time // time
			+ "::" + sceneConfig.getId() // scene alarm config
			+ "::" + sceneConfig.getPushType() // scene alarm message type
			+ "::" + last // messageID
			+ "::" + result.callInfo
			+ "::" + result.callId // call id
			+ "::0";
		}else if(result.eventType.contains("AlarmBoxAlarm")){
			msg =  result.deviceName // deviceName
			+ "::" + result.groupId // group id
			+ "::" + result.channel // channelNum
			+ "::" + result.eventType // eventType
			+ "::" + result.time // time
			+ "::0"
			+ "::AlarmBoxAlarm" // scene alarm message type
			+ "::" + last // messageID
			+ "::0";
		}else{
			msg = result.deviceName // deviceName
			+ "::" + result.groupId // group id
			+ "::" + result.channel // channelNum
			+ "::" + result.eventType // eventType
			+ "::" + result.time // time
			+ "::" + sceneConfig.getId() // scene alarm config
			+ "::" + sceneConfig.getPushType() // scene alarm message type
			+ "::" + last // messageID
			+ "::0";
		}
			
		LogHelper.d("C2DM", "deal message : " + msg, null);
		
		// 保存推送数据
		et.putString(String.valueOf(last), msg);
		last++;
		if (1 == last) {
			et.putInt("first", 0);
		}
		et.putInt("last", last);
		// commit writes synchronously, so onBeforeHandle on the next push sees the updated
		// counters.
		et.commit();
		
		return msg;
	}
}
