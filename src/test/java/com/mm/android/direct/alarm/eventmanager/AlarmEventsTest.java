package com.mm.android.direct.alarm.eventmanager;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.alarm.AlarmActivity;
import com.mm.android.direct.cctv.playback2.PlaybackFragment;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.device.AlarmBox;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmMessageDao;
import com.mm.device.AlarmPartDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The alarm box's event list (alarm module page 3) and an alarm-box push opened from its notification. */
@RunWith(RobolectricTestRunner.class)
public class AlarmEventsTest {
	private static final String BOX = "5J0F7A8PAZ00004";
	private Application app;
	private DeviceInfo box;
	private int garden;

	@Before
	public void fresh() {
		ShadowLoginManager.reset();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		DeviceInfo nvr = PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door", "Garden");
		garden = ChannelDao.getInstance().getChannel(nvr.getId(), 1).getId();
		AlarmBox alarmBox = new AlarmBox();
		alarmBox.setType(2);
		alarmBox.setIp(BOX);
		alarmBox.setPort("37780");
		alarmBox.setUsername("admin");
		alarmBox.setPassword("alarm123");
		alarmBox.setDeviceName("Home box");
		alarmBox.setUid("uid-box");
		alarmBox.setAlarm(true);
		DeviceDao.getInstance().insertDevice(alarmBox);
		box = DeviceDao.getInstance().findById(DatabaseHelper.getInstance().getSequence("devices"));
		// the PIR on alarm channel 8 records the CCTV channel Garden
		AlarmBoxPart pir = new AlarmBoxPart();
		pir.setChannelName(BOX);
		pir.setPartType(8);
		pir.setSn("Hall PIR");
		pir.setName("PIR0000101");
		pir.setEnable(true);
		pir.setAssChannelId(garden);
		AlarmPartDao.getInstance().insertPart(pir);
	}

	private static EventMessageFragment openEventList(AlarmActivity module) {
		module.findViewById(R.id.title_left_image).performClick();
		ExpandableListView menu = (ExpandableListView) module.getWindow().getDecorView().findViewById(R.id.mainmenu_leftmenu);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 2);
		shadowOf(Looper.getMainLooper()).idle();
		return (EventMessageFragment) module.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	@Test
	public void listOpenDeleteAndSilenceTheAlarm() throws Exception {
		PushReceiveTest.push(app, "Home box::uid-box::8::AlarmLocal::2024-05-01 09:00:00");
		PushReceiveTest.push(app, "Home box::uid-box::8::AlarmLocal::2024-05-01 09:10:00");
		AlarmActivity module = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		EventMessageFragment events = openEventList(module);
		ListView list = (ListView) events.getView().findViewById(R.id.messages_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(app.getString(R.string.push_type_alarmbox_invade), ((TextView) row.findViewById(R.id.alarm_item_type)).getText().toString());
		assertEquals("Home box_Hall PIR", ((TextView) row.findViewById(R.id.alarm_item_device_channel)).getText().toString());

		// open: the linked CCTV channel's live view, video and pictures
		list.performItemClick(row, 0, 0);
		assertTrue(AlarmMessageDao.getInstance().listMessagesBySn(BOX).get(0).isChecked());
		Intent opened = shadowOf(module).getNextStartedActivity();
		EventsTabActivity tabs = Robolectric.buildActivity(EventsTabActivity.class, opened).setup().get();
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof LivePreviewFragment);
		tabs.videoTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment video = tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		assertTrue(video instanceof PlaybackFragment);
		assertEquals("Garden", video.getArguments().getString("channelName"));

		// delete one: long press, confirm
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, AlarmMessageDao.getInstance().countMessagesBySn(BOX));

		// silence: the box clears its alarm and stops the bell
		events.getView().findViewById(R.id.alarm_cancel_alarm).performClick();
		waitFor("the alarm silenced", () -> app.getString(R.string.alarmbox_message_cancel_alarm_success).equals(ShadowToast.getTextOfLatestToast()));
		List<String> log = SimSettings.findBySerial(BOX).log;
		assertTrue(log.contains("clear alarm 3187 channel -1"));
		assertTrue(log.stream().anyMatch(l -> l.startsWith("alarm bell off")));
	}

	@Test
	public void notificationOpensTheMessageAndItsChannel() {
		PushReceiveTest.push(app, "Home box::uid-box::8::AlarmLocal::2024-05-01 09:00:00");
		android.app.Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		MainActivity hub = Robolectric.buildActivity(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		Intent module = shadowOf(hub).getNextStartedActivity();
		assertEquals(AlarmActivity.class.getName(), module.getComponent().getClassName());

		AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, module).setup().get();
		assertTrue(alarm.getSupportFragmentManager().findFragmentById(R.id.content) instanceof EventMessageFragment);
		assertTrue(AlarmMessageDao.getInstance().listMessagesBySn(BOX).get(0).isChecked());
		Intent opened = shadowOf(alarm).getNextStartedActivity();
		assertEquals(EventsTabActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(garden, opened.getIntExtra("ChannelID", -1));
		EventsTabActivity tabs = Robolectric.buildActivity(EventsTabActivity.class, opened).setup().get();
		assertTrue(tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof LivePreviewFragment);
	}
}
