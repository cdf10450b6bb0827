package com.mm.android.direct.cctv.push;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.mm.android.direct.cctv.playback2.PlaybackFragment;
import com.mm.android.direct.cctv.playbackimage.PlaybackPictureFragment;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PushDao;
import com.mm.device.PushItem;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.List;

/** The CCTV alarm messages: open one from its notification, the list, its filter and deletes. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
	private Application app;
	private DeviceInfo nvr;

	@Before
	public void fresh() {
		ShadowLoginManager.reset();
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		nvr = PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door", "Garden");
	}

	private void subscribe(int channel, String event, int pushType) {
		int channelId = ChannelDao.getInstance().getChannel(nvr.getId(), channel).getId();
		PushDao.getInstance().insert(new PushItem(channelId, nvr.getId(), "uid-nvr", event, pushType, System.currentTimeMillis() + 86400000L));
	}

	@Test
	public void notificationOpensTheMessageReadAndItsPictureTab() {
		subscribe(1, "VideoMotion", 1);
		PushReceiveTest.push(app, "Home NVR::uid-nvr::1::VideoMotion::2024-05-01 09:00:00");
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();

		MainActivity hub = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		Intent cctv = shadowOf(hub).getNextStartedActivity();
		assertEquals(CCTVMainActivity.class.getName(), cctv.getComponent().getClassName());
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class, cctv).setup().get();

		assertTrue(app.getSharedPreferences("pushMessage", 0).getString("0", "").endsWith("::1"));
		Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
		assertTrue(list instanceof PushFragment);
		Intent tabs = shadowOf(main).getNextStartedActivity();
		assertEquals(PushEventsTabActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(1, tabs.getIntExtra("pushType", -1));

		PushEventsTabActivity events = Robolectric.buildActivity(PushEventsTabActivity.class, tabs).setup().get();
		assertTrue(events.photoTab.isSelected());
		Fragment shown = events.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		assertTrue(shown instanceof PlaybackPictureFragment);
		assertEquals("Garden", shown.getArguments().getString("channelName"));
		assertEquals(8, shown.getArguments().getInt("startHour"));
		assertEquals(59, shown.getArguments().getInt("startMinute"));
		assertEquals(45, shown.getArguments().getInt("startSecond"));
	}

	/** The CCTV screen as a user reaches the message list: side menu, "message" item (group 0, position 2). */
	static PushFragment openPushList(CCTVMainActivity main) {
		ExpandableListView menu = (ExpandableListView) main.getWindow().getDecorView().findViewById(R.id.mainmenu_leftmenu);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
		shadowOf(Looper.getMainLooper()).idle();
		return (PushFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
	}

	static List<String> shownDevices(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.push_device) != null) {
				rows.add(((TextView) row.findViewById(R.id.push_type_name)).getText() + " " + ((TextView) row.findViewById(R.id.push_device)).getText());
			}
		}
		return rows;
	}

	@Test
	public void listNewestFirstFilterAndDelete() throws Exception {
		subscribe(1, "VideoMotion", 0);
		subscribe(0, "VideoBlind", 0);
		PushReceiveTest.push(app, "Home NVR::uid-nvr::1::VideoMotion::2024-05-01 09:00:00");
		PushReceiveTest.push(app, "Home NVR::uid-nvr::0::VideoBlind::2024-05-01 09:05:00");
		PushReceiveTest.push(app, "Home NVR::uid-nvr::1::VideoMotion::2024-05-01 09:10:00");
		SharedPreferences messages = app.getSharedPreferences("pushMessage", 0);
		messages.edit().putString("0", messages.getString("0", "").replaceAll("::0$", "::1")).commit();

		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		PushFragment fragment = openPushList(main);
		ListView list = (ListView) fragment.getView().findViewById(R.id.device_listview);
		String motion = app.getString(R.string.push_type_vedio_motion) + " Home NVR - " + app.getString(R.string.remote_chn_num) + " 2";
		String blind = app.getResources().getStringArray(R.array.push_type)[1] + " Home NVR - " + app.getString(R.string.remote_chn_num) + " 1";
		assertEquals(List.of(motion, blind, motion), shownDevices(list));
		TextView oldest = (TextView) list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list).findViewById(R.id.push_device);
		assertEquals(Color.rgb(127, 127, 127), oldest.getCurrentTextColor());
		TextView newest = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.push_device);
		assertEquals(Color.rgb(255, 255, 255), newest.getCurrentTextColor());

		// filter: motion only
		fragment.getView().findViewById(R.id.title_center_parent).performClick();
		ListView types = (ListView) fragment.alarmTypeDialog.getContentView().findViewById(R.id.alarmtype_listview);
		types.performItemClick(null, 2, 2);
		assertEquals(List.of(motion, motion), shownDevices(list));

		// delete one: long press, confirm
		list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount(), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(motion), shownDevices(list));
		assertEquals(null, messages.getString("2", null));

		// delete all of the filter: the blind message stays
		fragment.getView().findViewById(R.id.title_right_image).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the messages deleted", () -> shownDevices(list).isEmpty());
		assertEquals(List.of(), shownDevices(list));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(messages.contains("1"));
	}

	@Test
	public void faceAlarmRowDownloadsAndShowsTheFace() throws Exception {
		subscribe(0, "FaceDetection", 1);
		Date faceTime = new Date(SimSettings.epoch("-5m") * 1000);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(faceTime);
		PushReceiveTest.push(app, "Home NVR::uid-nvr::0::FaceDetection::" + time);

		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		ListView list = (ListView) openPushList(main).getView().findViewById(R.id.device_listview);
		ImageView face = (ImageView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.push_img);

		int pushItemId = PushDao.getInstance().findByDeviceId(nvr.getId()).get(0).getId();
		String dir = StorageUtil.getFacePicturePath(app) + pushItemId + "/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(faceTime);
		File thumb = new File(dir + "thumb.jpg");
		waitFor("the face", () -> face.getDrawable() instanceof BitmapDrawable);
		assertTrue(new File(dir + ".jpg").length() > 0);
		assertTrue(thumb.exists());
		assertTrue(face.getDrawable() instanceof BitmapDrawable);
		assertTrue(SimSettings.findBySerial("4M01A2BPAZ00001").log.stream().anyMatch(l -> l.startsWith("download") && l.contains("[F]")));
	}

	@Test
	public void localAlarmOpensTheLinkedChannelInVideoPictureAndLive() throws Exception {
		// alarm input 2 records channel 1 (Garden)
		int[] mask = new int[16];
		mask[0] = 1 << 1;
		SimSettings.findBySerial("4M01A2BPAZ00001").configs.put("Alarm#2",
				JsonParser.parseString("{\"stuEventHandler\":{\"dwRecordMask\":" + java.util.Arrays.toString(mask) + "}}"));
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
		subscribe(1, "AlarmLocal", 0);
		PushReceiveTest.push(app, "Home NVR::uid-nvr::2::AlarmLocal::2024-05-01 09:00:00");

		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		ListView list = (ListView) openPushList(main).getView().findViewById(R.id.device_listview);
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
		waitFor("the events screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent tabs = shadowOf(main).getNextStartedActivity();
		assertTrue(app.getSharedPreferences("pushMessage", 0).getString("0", "").endsWith("::1"));
		assertEquals(PushEventsTabActivity.class.getName(), tabs.getComponent().getClassName());
		assertEquals(1, tabs.getIntArrayExtra("linkChannelNums")[0]);

		PushEventsTabActivity events = Robolectric.buildActivity(PushEventsTabActivity.class, tabs).setup().get();
		Fragment shown = events.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		assertTrue(shown instanceof PlaybackFragment);
		assertEquals("Garden", shown.getArguments().getString("channelName"));
		assertEquals(1, shown.getArguments().getInt("channelNum"));
		assertEquals(9, shown.getArguments().getInt("endHour"));
		assertEquals(30, shown.getArguments().getInt("endSecond"));

		events.photoTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shown = events.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		assertTrue(shown instanceof PlaybackPictureFragment);
		assertEquals("Garden", shown.getArguments().getString("channelName"));
		// the tabs stay until the pictures have started (their "connecting" goes)
		waitFor("the pictures to start", () -> !ShadowDialog.getLatestDialog().isShowing());

		events.liveTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shown = events.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		assertTrue(shown instanceof LivePreviewFragment);
		assertEquals(1, shown.getArguments().getIntArray("linkChannelNums")[0]);
		assertEquals(2, shown.getArguments().getInt("pushType"));

		events.backButton.performClick();
		assertEquals(100, shadowOf(events).getResultCode());
	}

	@Test
	public void localAlarmWithoutLinkedChannelFallsBackToTheLastChannel() throws Exception {
		// alarm input 2 records nothing; the device has channels 0 and 1
		SimSettings.findBySerial("4M01A2BPAZ00001").configs.put("Alarm#2",
				JsonParser.parseString("{\"stuEventHandler\":{\"dwRecordMask\":" + java.util.Arrays.toString(new int[16]) + "}}"));
		subscribe(1, "AlarmLocal", 2);
		PushReceiveTest.push(app, "Home NVR::uid-nvr::2::AlarmLocal::2024-05-01 09:00:00");

		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		ListView list = (ListView) openPushList(main).getView().findViewById(R.id.device_listview);
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
		Intent[] tabs = new Intent[1];
		waitFor("the events screen", () -> (tabs[0] = shadowOf(main).getNextStartedActivity()) != null);
		assertEquals(1, tabs[0].getIntArrayExtra("linkChannelNums")[0]);
		PushEventsTabActivity events = Robolectric.buildActivity(PushEventsTabActivity.class, tabs[0]).setup().get();
		events.videoTab.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Garden", events.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getArguments().getString("channelName"));
	}

	@Test
	public void motionOnAChannelBeyondTheListOpensItsPictureTabAsChannelMissing() {
		subscribe(1, "VideoMotion", 1);
		PushReceiveTest.push(app, "Home NVR::uid-nvr::5::VideoMotion::2024-05-01 09:00:00");

		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		ListView list = (ListView) openPushList(main).getView().findViewById(R.id.device_listview);
		list.performItemClick(list.getChildAt(list.getHeaderViewsCount()), list.getHeaderViewsCount(), 0);
		Intent tabs = shadowOf(main).getNextStartedActivity();
		assertEquals(PushEventsTabActivity.class.getName(), tabs.getComponent().getClassName());

		PushEventsTabActivity events = Robolectric.buildActivity(PushEventsTabActivity.class, tabs).setup().get();
		Fragment shown = events.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		assertTrue(shown instanceof PlaybackPictureFragment);
		assertEquals(-1, shown.getArguments().getInt("channelId"));
	}
}
