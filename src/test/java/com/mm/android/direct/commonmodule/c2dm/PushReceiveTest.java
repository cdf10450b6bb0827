package com.mm.android.direct.commonmodule.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.mm.android.direct.door.DoorCallActivity;
import com.mm.android.direct.door.DoorException;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.baseclass.BaseMessageEvent;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.C2DMReceiver;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.device.AlarmMessageDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.device.Message2;
import com.mm.device.PushDao;
import com.mm.device.PushItem;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Google's push service delivers pushes to C2DMBroadcastReceiver; the app stores them and posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiveTest {
	private Application app;

	@Before
	public void fresh() {
		ShadowLoginManager.reset();
		app = RuntimeEnvironment.getApplication();
	}

	public static DeviceInfo saveCctvDevice(String uid, String name, String... channels) {
		DeviceInfo device = new DeviceInfo();
		device.setType(0);
		device.setIp("127.0.0.1");
		device.setPort("37777");
		device.setUsername("admin");
		device.setPassword("admin123");
		device.setDeviceName(name);
		device.setChannelCount(channels.length);
		device.setUid(uid);
		device.setDeviceType(3);
		DeviceDao.getInstance().insertDevice(device);
		int id = DatabaseHelper.getInstance().getSequence("devices");
		ChannelDao.getInstance().insertChannels(id, channels);
		return DeviceDao.getInstance().findById(id);
	}

	/** What Google's push service does with a device's push: broadcast it, then the app's push service handles it. */
	public static void push(Context context, String msg) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.addCategory(context.getPackageName());
		intent.putExtra("msg", msg);
		context.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		runPushService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	/** The app's push service handling an intent its receiver handed on. */
	public static void runPushService(Intent service) {
		assertEquals(C2DMReceiver.class.getName(), service.getComponent().getClassName());
		C2DMReceiver receiver = Robolectric.buildService(C2DMReceiver.class, service).create().get();
		receiver.onHandleIntent(service);
	}

	@Test
	public void subscribedCctvPushIsStoredAndNotified() {
		DeviceInfo device = saveCctvDevice("uid-nvr", "Home NVR", "Front Door", "Garden");
		int garden = ChannelDao.getInstance().getChannel(device.getId(), 1).getId();
		PushDao.getInstance().insert(new PushItem(garden, device.getId(), "uid-nvr", "VideoMotion", 1, System.currentTimeMillis() + 86400000L));

		push(app, "Home NVR::uid-nvr::1::VideoMotion::2024-05-01 09:00:00");
		push(app, "Home NVR::uid-nvr::0::VideoMotion::2024-05-01 09:00:05");
		push(app, "Other::uid-unknown::1::VideoMotion::2024-05-01 09:00:06");

		SharedPreferences messages = app.getSharedPreferences("pushMessage", 0);
		assertEquals(1, messages.getInt("last", 0));
		assertEquals("Home NVR::" + device.getId() + "::1::VideoMotion::2024-05-01 09:00:00::"
				+ PushDao.getInstance().findByChannelAndType(garden, "VideoMotion").getId() + "::1::0::0", messages.getString("0", null));
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertTrue(posted.get(0).tickerText.toString().endsWith("Home NVR"));
	}

	public static DeviceInfo saveDevice(DeviceInfo device, int type, String uid, String name, boolean enabled) {
		device.setType(type);
		device.setIp("127.0.0.1");
		device.setPort(type == 1 ? "37779" : "37780");
		device.setUsername("admin");
		device.setPassword(type == 1 ? "vto12345" : "alarm123");
		device.setDeviceName(name);
		device.setChannelCount(1);
		device.setUid(uid);
		device.setDeviceType(3);
		device.setAlarm(enabled);
		DeviceDao.getInstance().insertDevice(device);
		int id = DatabaseHelper.getInstance().getSequence("devices");
		ChannelDao.getInstance().insertChannels(id, new String[] {name});
		return DeviceDao.getInstance().findById(id);
	}

	@Test
	public void doorCallOpensTheCallScreenAndAlarmBoxPushIsStored() {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(hub).getNextStartedActivity();
		DeviceInfo vto = saveDevice(new ExtendedDeviceInfo(), 1, "uid-vto", "Door station", false);
		DeviceInfo box = saveDevice(new DeviceInfo(), 2, "uid-box", "Alarm box", true);

		push(app, "VTO::uid-vto::0::NoAnswerCall::2024-05-01 09:00:00::9901::||{\"EventDetail\":{\"CallID\":\"5\"}}");
		SharedPreferences doorMessages = app.getSharedPreferences("door_pushMessages", 0);
		assertEquals("0::NoAnswerCall::call::" + vto.getId() + "::5::9901::2024-05-01 09:00:00::0", doorMessages.getString("0", null));
		Intent call = shadowOf(hub).getNextStartedActivity();
		assertEquals(DoorCallActivity.class.getName(), call.getComponent().getClassName());
		assertEquals(8, call.getIntExtra("source", 0));
		assertTrue(call.getBooleanExtra("NoAnswerCall", false));

		push(app, "Alarm box::uid-box::8::AlarmLocal::2024-05-01 09:01:00");
		List<Message2> stored = AlarmMessageDao.getInstance().listMessagesBySn(box.getIp());
		assertEquals(1, stored.size());
		assertEquals("AlarmLocal", stored.get(0).getAlarmType());
		assertEquals(8, stored.get(0).getChannelNum());
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		assertTrue(posted.get(0).tickerText.toString().endsWith("Alarm box"));
	}

	@Test
	public void storesKeepTheNewestFiftyMessages() {
		DeviceInfo nvr = saveCctvDevice("uid-nvr", "Home NVR", "Front Door");
		int channel = ChannelDao.getInstance().getChannel(nvr.getId(), 0).getId();
		PushDao.getInstance().insert(new PushItem(channel, nvr.getId(), "uid-nvr", "VideoMotion", 1, System.currentTimeMillis() + 86400000L));
		saveDevice(new ExtendedDeviceInfo(), 1, "uid-vto", "Door station", false);
		for (int i = 0; i < 51; i++) {
			String time = String.format("2024-05-01 09:%02d:00", i);
			CloudPushSender.getInstance().handleMessage(app, "Home NVR::uid-nvr::0::VideoMotion::" + time);
			DoorPushHandler.getInstance().handleMessage(app, "VTO::uid-vto::0::ProfileAlarmTransmit::" + time
					+ "::||{\"EventDetail\":{\"SenseMethod\":\"DoorMagnetism\"}}");
		}
		for (String store : new String[] {"pushMessage", "door_pushMessages"}) {
			SharedPreferences messages = app.getSharedPreferences(store, 0);
			assertEquals(store, 52, messages.getAll().size());
			assertNull(store, messages.getString("0", null));
			assertTrue(store, messages.getString("50", "").contains("09:50:00"));
		}
	}

	@Test
	public void pushesWithoutTheirOwnSubscriptionAreDropped() {
		DeviceInfo nvr = saveCctvDevice("uid-nvr", "Home NVR", "Front Door");
		int channel = ChannelDao.getInstance().getChannel(nvr.getId(), 0).getId();
		PushDao.getInstance().insert(new PushItem(channel, nvr.getId(), "uid-nvr", "VideoMotion", 1, System.currentTimeMillis() + 86400000L));
		saveCctvDevice("uid-dvr", "Old DVR");
		saveDevice(new DeviceInfo(), 2, "uid-box", "Alarm box", false);

		push(app, "Home NVR::uid-nvr::0::VideoMotion::2024-05-01 09:00:00");
		push(app, "Old DVR::uid-dvr::0::VideoMotion::2024-05-01 09:00:01");
		push(app, "Alarm box::uid-box::8::AlarmLocal::2024-05-01 09:00:02");
		assertEquals(1, app.getSharedPreferences("pushMessage", 0).getInt("last", 0));
		assertEquals(0, AlarmMessageDao.getInstance().countMessages());
		assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
	}

	public static class CallEvents {
		final List<String> hungUp = new ArrayList<String>();

		@Subscribe
		public void onEvent(BaseMessageEvent event) {
			if (event instanceof DoorException) {
				hungUp.add(event.getMessage());
			}
		}
	}

	@Test
	public void doorCallAnsweredElsewhereHangsUpWithoutNotification() {
		saveDevice(new ExtendedDeviceInfo(), 1, "uid-vto", "Door station", false);
		CallEvents events = new CallEvents();
		EventBus.getDefault().register(events);
		try {
			push(app, "VTO::uid-vto::0::CallNoAnswered::2024-05-01 09:00:00::7");
			assertFalse(MyApplication.getInstance().getSecondaryFlagMap().get("uid-vto"));
			assertTrue(MyApplication.getInstance().getStringFlagMap().get("uid-vto"));
			push(app, "VTO::uid-vto::0::IgnoreInvite::2024-05-01 09:00:05");
		} finally {
			EventBus.getDefault().unregister(events);
		}
		assertEquals(List.of("uid-vto"), events.hungUp);
		assertFalse(MyApplication.getInstance().getStringFlagMap().get("uid-vto"));
		SharedPreferences doorMessages = app.getSharedPreferences("door_pushMessages", 0);
		assertEquals(1, doorMessages.getInt("last", 0));
		assertTrue(doorMessages.getString("0", "").contains("::CallNoAnswered::"));
	}

	@Test
	public void doorCallWithTheAppInTheBackgroundRingsThroughANotification() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
		saveDevice(new ExtendedDeviceInfo(), 1, "uid-vto", "Door station", false);

		push(app, "VTO::uid-vto::0::NoAnswerCall::2024-05-01 09:00:00::9901::12");
		Notification call = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.c), call.sound);
		Intent tapped = shadowOf(call.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
		assertTrue(tapped.getBooleanExtra("status_background", false));
		assertEquals(8, tapped.getIntExtra("source", 0));
	}
}
