package com.mm.android.direct.commonmodule.c2dm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 向谷歌推送服务申请注册ID, 并保存注册结果
 */
public class C2dmRegistrar {
	private static final String PREFERENCE = "com.google.android.c2dm";
	private static final String REGISTRATION_KEY = "dm_registration";
	private static C2dmRegistrationListener listener;

	public static void register(Context context, String senderId, C2dmRegistrationListener registrationListener) {
		listener = registrationListener;
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", senderId);
		context.startService(intent);
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getString(REGISTRATION_KEY, null);
	}

	/**
	 * 保存注册结果(null: 注册失败或已注销), 并通知等待注册的一方
	 */
	static void setRegistrationId(Context context, String registrationId) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).edit();
		if (registrationId == null) {
			editor.remove(REGISTRATION_KEY).remove("time");
		} else {
			editor.putString(REGISTRATION_KEY, registrationId).putLong("time", System.currentTimeMillis());
		}
		editor.commit();
		C2dmRegistrationListener l = listener;
		listener = null;
		if (l != null) {
			l.onRegistered(registrationId);
		}
	}
}
