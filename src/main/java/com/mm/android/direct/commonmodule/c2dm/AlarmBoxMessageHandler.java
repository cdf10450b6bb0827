/*
 * Parses push strings for alarm-box devices (device type 2 with alarm enabled), stores each
 * accepted alarm through AlarmMessageDao, caps that store, and posts a system notification that
 * opens MainActivity. parseMessage splits off anything after "::||", reads five "::" fields, and
 * accepts the message only if the uid in the second field names a known type-2 device with alarm
 * on. showNotification and buildMessage read the inherited result and listener fields, so they
 * rely on result holding the fields parseMessage fills. The single instance is created lazily
 * under the class lock.
 */
package com.mm.android.direct.commonmodule.c2dm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.device.AlarmMessageDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.Message2;

/**
 * 报警主机通道
 */
public class AlarmBoxMessageHandler extends BasePushHandler {
	private static AlarmBoxMessageHandler sInstance = null;
	
	public static synchronized AlarmBoxMessageHandler getInstance(){
		if (null == sInstance) {
			sInstance = new AlarmBoxMessageHandler();
		}
		return sInstance;
	}
	
	private AlarmBoxMessageHandler(){
		LogHelper.d("C2DM", "CCTVDataCenter \ufffd\ufffd\ufffd\ucdfd\ufffd\ufffd", null);
	}
	
	@Override
	protected PushResult parseMessage(String msg) {
	    PushResult tmpResult = new PushResult();
		// The pipes are escaped because "|" is regex alternation; for
		// "Cam::U1::3::Motion::T::||{...}" tArray[0] is "Cam::U1::3::Motion::T" and cArray holds
		// the five fields. A body with fewer than two fields throws before the device lookup.
		String[] tArray = msg.split("::\\|\\|");
		String body = tArray[0]; // 消息内容
		String[] cArray = body.split("::");

		DeviceInfo device = DeviceDao.getInstance().findByUid(cArray[1]);
		if(device == null || device.getType() != 2){
			Log.i("info", "message is null or not belong");
		    tmpResult.valid = false;
		}else if(!device.isAlarm()){
			tmpResult.valid = false;
		}else{
			Log.i("alarmbox", msg);
		    tmpResult.valid = true;
			Message2 message = new Message2();
			// The serial number stored is the device's IP, not a field of the message.
			message.setDeviceSn(device.getIp());
			message.setDeviceName(cArray[0]);
			message.setUid(cArray[1]);
			// Integer.valueOf throws NumberFormatException if the third field is not numeric.
			message.setChannelNum(Integer.valueOf(cArray[2]));
			message.setAlarmType(cArray[3]);
			
			String alarmTime = cArray[4];
			message.setAlarmTime(alarmTime);
			AlarmMessageDao.getInstance().insertMessage(message);
			// Read from the "messages" sequence after the insert; buildMessage appends it as the
			// sixth field.
			tmpResult.alarmId = DatabaseHelper.getInstance().getSequence("messages");
			
			tmpResult.deviceName = cArray[0]; // deviceName
			tmpResult.deviceUid = cArray[1]; // uid
			tmpResult.channel = cArray[2]; // channel
			tmpResult.eventType = cArray[3]; // type
			tmpResult.time = cArray[4]; // time
		}
		
		return tmpResult;
	}
	
	/**
	 * Guards the count-then-delete step so two concurrent calls cannot both act on the same count.
	 */
	private Object lock = new Object();
	
	@Override
	protected void onBeforeHandle(Context context) {
		synchronized (lock) {
			
			//最多保存50条报警消息
			int eventCount = AlarmMessageDao.getInstance().countMessages();
			System.out.println("eventCount++"+eventCount);
			// Only one oldest message is removed per call: at 51 stored messages one goes, at 50
			// nothing happens.
			if (eventCount > 50) {
				AlarmMessageDao.getInstance().deleteOldest();
				System.out.println("max50++++++++++++");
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
		// Localised event-type name, four spaces, then the device name; used as both ticker and
		// title.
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
		// Source 10 here, against 7 set by CloudPushSender.
		i.putExtra("source", 10);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.setClass(context, MainActivity.class);
		// With request code 0 and FLAG_UPDATE_CURRENT, each new notification replaces the extras
		// of the pending intent left by the previous one.
		PendingIntent intent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(intent)
			.setContentTitle(tip)
			.setContentText(result.time);
		Notification notification = builder.build();
		// The id is the same on every call, so a new alarm replaces the shown notification instead
		// of adding another.
		nm.notify(CommonUtils2.getAppNameRes(context), notification);
		
		if (listener != null) {
			listener.onNotified();
		}
	}
	
	/**
	 * 生成消息
	 * @return 发送的消息
	 */
	@Override
	protected String buildMessage(Context context) {
		// Layout "name::uid::channel::type::time::alarmId", the same order parseMessage reads,
		// plus the alarm id.
		String msg =  result.deviceName // deviceName
					+ "::" + result.deviceUid // uid
					+ "::" + result.channel // channelNum
					+ "::" + result.eventType // eventType
					+ "::" + result.time // time
					+ "::" + result.alarmId;// alarmId
			return msg;
	}
}
