package com.mm.android.direct.commonmodule.c2dm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.mm.android.dahua.utility.LogHelper;

import java.io.IOException;

/**
 * 推送服务的基类: 处理谷歌推送服务发来的注册结果和推送消息
 */
public abstract class C2DMBaseReceiver extends IntentService {
	private static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";
	private static final String RECEIVER_CLASS = "com.mm.android.direct.gdmssphone.C2DMReceiver";
	private static final String WAKELOCK_KEY = "C2DM_LIB";
	private static PowerManager.WakeLock wakeLock;

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	/**
	 * 收到推送消息
	 */
	protected abstract void onMessage(Context context, Intent intent);

	/**
	 * 注册失败
	 */
	public abstract void onError(Context context, String errorId);

	/**
	 * 注册成功
	 */
	public void onRegistered(Context context, String registrationId) throws IOException {
	}

	/**
	 * 注销成功
	 */
	public void onUnregistered(Context context) {
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			Context context = getApplicationContext();
			if (REGISTRATION_CALLBACK_INTENT.equals(intent.getAction())) {
				handleRegistration(context, intent);
			} else if (C2DM_INTENT.equals(intent.getAction())) {
				onMessage(context, intent);
			}
		} finally {
			synchronized (C2DMBaseReceiver.class) {
				if (wakeLock != null && wakeLock.isHeld()) {
					wakeLock.release();
				}
			}
		}
	}

	/**
	 * 由广播接收者调用: 保持唤醒并把广播交给推送服务
	 */
	static void handleIntent(Context context, Intent intent) {
		synchronized (C2DMBaseReceiver.class) {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKELOCK_KEY);
			}
		}
		wakeLock.acquire();
		intent.setClassName(context, RECEIVER_CLASS);
		context.startService(intent);
	}

	private void handleRegistration(Context context, Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String removed = intent.getStringExtra("unregistered");
		if (removed != null) {
			C2dmRegistrar.setRegistrationId(context, null);
			onUnregistered(context);
		} else if (error != null) {
			LogHelper.d("C2DM", "Registration error " + error, null);
			C2dmRegistrar.setRegistrationId(context, null);
			onError(context, error);
		} else {
			try {
				onRegistered(context, registrationId);
				C2dmRegistrar.setRegistrationId(context, registrationId);
			} catch (IOException e) {
				LogHelper.d("C2DM", "Registration error " + e.getMessage(), null);
			}
		}
	}
}
