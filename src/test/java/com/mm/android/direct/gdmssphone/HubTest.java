package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.alarm.eventmanager.EventMessageFragment;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.door.DoorActivity;
import com.mm.android.direct.door.eventmassage.DoorMessageFragment;
import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.more.MoreActivity;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;

/** The module hub: its four buttons, the exit dialog, and the push notifications it hands on to their module. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

	private static String clickAndNext(MainActivity hub, int button) throws InterruptedException {
		Runs.tap(hub.findViewById(button));
		return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachButtonOpensItsModuleAndBackEndsTheApp() throws Exception {
		MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(CCTVMainActivity.class.getName(), clickAndNext(hub, R.id.cctv_module_area));
		assertEquals(AlarmActivity.class.getName(), clickAndNext(hub, R.id.alarm_module_area));
		assertEquals(DoorActivity.class.getName(), clickAndNext(hub, R.id.door_module_area));
		assertEquals(MoreActivity.class.getName(), clickAndNext(hub, R.id.main_more));

		// the CCTV side menu's "home" goes back to the hub
		Runs.tap(hub.findViewById(R.id.cctv_module_area));
		CCTVMainActivity cctv = Robolectric.buildActivity(CCTVMainActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		cctv.menuView.findViewById(R.id.home_area).performClick();
		assertTrue(cctv.isFinishing());
		assertTrue(!hub.isFinishing());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		LauncherTest.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(!hub.isFinishing());
		hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		LauncherTest.click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(hub.isFinishing());
		assertTrue(more.isFinishing());
	}

	private static Intent tapNotification(Application app) {
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		return shadowOf(posted.get(posted.size() - 1).contentIntent).getSavedIntent();
	}

	@Test
	public void notificationsOpenTheModuleAndScreenTheyName() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		 PushReceiveTest.saveDevice(new DeviceInfo(), 2, "uid-box", "Alarm box", true);
		PushReceiveTest.push(app, "Alarm box::uid-box::8::AlarmLocal::2024-05-01 09:01:00");
		Intent tapped = tapNotification(app);
		MainActivity hub = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		Intent alarm = shadowOf(hub).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
		assertEquals(tapped.getStringExtra("msg"), alarm.getStringExtra("msg"));
		AlarmActivity alarmActivity = Robolectric.buildActivity(AlarmActivity.class, alarm).setup().get();
		Fragment shown = alarmActivity.getSupportFragmentManager().findFragmentById(R.id.content);
		assertTrue(shown instanceof EventMessageFragment);
		assertTrue(shown.getArguments().getBoolean("isPushEvent"));

		PushReceiveTest.saveDevice(new ExtendedDeviceInfo(), 1, "uid-vto", "Door station", true);
		PushReceiveTest.push(app, "VTO::uid-vto::0::VideoMotion::2024-05-01 09:00:00");
		tapped = tapNotification(app);
		hub = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		Intent door = shadowOf(hub).getNextStartedActivity();
		assertEquals(DoorActivity.class.getName(), door.getComponent().getClassName());
		assertEquals(8, door.getIntExtra("source", 0));
		DoorActivity doorActivity = Robolectric.buildActivity(DoorActivity.class, door).setup().get();
		assertTrue(doorActivity.getSupportFragmentManager().getFragments().get(0) instanceof DoorMessageFragment);
	}
}
