package com.mm.android.direct.cctv.playback2;

import static com.mm.android.direct.Runs.pause;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.uc.PlayWindowPlayTest.toolbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.SimSettings;
import com.mm.Api.DirectPBCamera;
import com.mm.android.direct.cctv.push.PushEventsTabActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DeviceListPlaybackActivity;
import com.mm.c.codec.NetTimeUtil;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Remote playback from the CCTV menu (item 2): the channel pick, the record search on the device and the play
 * window, the group open, and the playback of a push event. The app's clock is set to this machine's, as the
 * simulated devices' records are relative to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	public static final long MIN = 60000;

	@Before
	public void setUp() {
		CONTROLLERS.clear();
		ShadowLoginManager.reset();
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
	}


	/** A device of stubs/netsdk-devices.json with its channels, as adding it does; returns the device id. */
	public static int save(String name, int port, String password, String... channels) {
		DeviceInfo device = new DeviceInfo();
		device.setIp("127.0.0.1");
		device.setPort(String.valueOf(port));
		device.setUsername("admin");
		device.setPassword(password);
		device.setDeviceName(name);
		device.setChannelCount(channels.length);
		device.setDeviceType(3);
		device.setPlaybackType(1);
		DeviceDao.getInstance().insertDevice(device);
		int did = DatabaseHelper.getInstance().getSequence("devices");
		ChannelDao.getInstance().insertChannels(did, channels);
		return did;
	}

	public static int saveNvr() {
		return save("Home NVR", 37777, "admin123", "Front Door", "Garden", "Garage", "Door Station");
	}

	public static int channelId(int did, int num) {
		return ChannelDao.getInstance().getChannel(did, num).getId();
	}

	static final Map<CCTVMainActivity, ActivityController<CCTVMainActivity>> CONTROLLERS = new HashMap<>();

	/** CCTV main screen (as the hub's CCTV button starts it) and an item of its side menu. */
	public static CCTVMainActivity openMenu(int position) {
		ActivityController<CCTVMainActivity> controller = Robolectric.buildActivity(CCTVMainActivity.class).setup();
		CCTVMainActivity main = controller.get();
		CONTROLLERS.put(main, controller);
		menuItem(main, position);
		return main;
	}

	/** Taps an item of the CCTV side menu (opened). */
	public static void menuItem(CCTVMainActivity main, int position) {
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		ExpandableListView menu = (ExpandableListView) main.getWindow().getDecorView().findViewById(R.id.mainmenu_leftmenu);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, position)), 0);
		ShadowLooper.idleMainLooper();
	}

	public static Fragment shown(CCTVMainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
	}

	public static PlaybackFragment video(CCTVMainActivity main) {
		return (PlaybackFragment) shown(main).getChildFragmentManager().findFragmentById(R.id.fragment_content);
	}

	/** The visible "+" (or refresh) button of a window. */
	public static View controlButton(View v) {
		if (v instanceof ImageView && v.isShown() && v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = controlButton(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row of the channel tree that shows this text. */
	public static void tapRow(DeviceListPlaybackActivity list, String text) throws InterruptedException {
		ListView tree = (ListView) list.findViewById(R.id.list_tree);
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			View row = tree.getAdapter().getView(i, null, tree);
			if (text.equals(((TextView) row.findViewById(R.id.device_item_desc)).getText().toString())) {
				pause();
				tree.performItemClick(row, i, i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Sets the range as the calendar and time popups hand it over. */
	public static void setRange(DeviceListPlaybackActivity list, Date start, Date end) {
		list.findViewById(R.id.start_time_text).performClick();
		list.onDateConfirmed(start);
		list.onTimeConfirmed(start);
		list.findViewById(R.id.end_time_text).performClick();
		list.onDateConfirmed(end);
		list.onTimeConfirmed(end);
	}

	/** The channel list opens over the main screen (which stops) with the request's intent. */
	public static DeviceListPlaybackActivity channelList(CCTVMainActivity main, ShadowActivity.IntentForResult request) {
		CONTROLLERS.get(main).pause().stop();
		return Robolectric.buildActivity(DeviceListPlaybackActivity.class, request.intent).setup().get();
	}

	/** The list's result goes back to the main screen, which comes to the front again. */
	public static void handBack(CCTVMainActivity main, ShadowActivity.IntentForResult request, android.app.Activity list) {
		ActivityController<CCTVMainActivity> controller = CONTROLLERS.get(main);
		controller.restart();
		shadowOf(main).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		controller.resume();
		ShadowLooper.idleMainLooper();
	}

	/** CCTV menu item 2, "+" of window 0, the channel of the NVR over this range (all record types): plays it. */
	public static PlaybackFragment play(CCTVMainActivity main, String channel, Date start, Date end) throws Exception {
		PlaybackFragment video = video(main);
		pause();
		controlButton(video.playWindow.getWindow(0)).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		DeviceListPlaybackActivity list = channelList(main, request);
		setRange(list, start, end);
		tapRow(list, "Home NVR");
		tapRow(list, channel);
		handBack(main, request, list);
		waitFor("the channel to play", () -> video.playWindow.isStreamPlayed(0));
		return video;
	}

	public static long seconds(Date d) {
		return d.getTime() / 1000;
	}

	@Test
	public void searchesTheChannelsRecordsShowsThemOnTheDayBarAndPlays() throws Exception {
		int did = saveNvr();
		CCTVMainActivity main = openMenu(1);
		PlaybackFragment video = video(main);
		PlayWindow playWindow = video.playWindow;

		pause();
		controlButton(playWindow.getWindow(0)).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("singleopen", request.intent.getStringExtra("type"));
		assertEquals("playback", request.intent.getStringExtra("source"));
		DeviceListPlaybackActivity list = channelList(main, request);
		Date now = new Date(System.currentTimeMillis() / MIN * MIN);
		Date start = new Date(now.getTime() - 150 * MIN), end = new Date(now.getTime() - 70 * MIN);
		setRange(list, start, end);
		list.findViewById(R.id.alarm_checkbox).performClick();
		tapRow(list, "Home NVR");
		tapRow(list, "Front Door");
		assertTrue(list.isFinishing());
		Intent picked = shadowOf(list).getResultIntent();
		assertEquals(channelId(did, 0), picked.getIntExtra("channelId", 0));
		assertEquals(1, picked.getIntExtra("playbackType", 0));
		handBack(main, request, list);

		waitFor("the alarm record to play", () -> playWindow.isStreamPlayed(0));
		// the device searched with the NVR's playback stream and the alarm record (-100m .. -1h) plays, clipped to the range
		AlarmBoxDismissListener found = (AlarmBoxDismissListener) playWindow.getFlag(0, "winCell");
		List<NET_RECORDFILE_INFO> records = found.getRecordFiles();
		assertEquals(1, records.size());
		assertEquals(1, records.get(0).nRecordFileType);
		long alarmStart = System.currentTimeMillis() / 1000 - 100 * 60;
		assertTrue(Math.abs(NetTimeUtil.netTimeToEpochSeconds(records.get(0).starttime) - alarmStart) <= 60);
		assertEquals(seconds(end), NetTimeUtil.netTimeToEpochSeconds(records.get(0).endtime));
		DirectPBCamera camera = (DirectPBCamera) playWindow.getCamera(0);
		assertEquals(seconds(end), camera.endTime);
		SimSettings.Device nvr = SimSettings.find("127.0.0.1", 37777);
		assertTrue(nvr.log.toString(), nvr.log.contains("playback ch 0 from " + camera.beginTime + " to " + seconds(end)));
		// the day bar starts at midnight and stands at the record's start, then follows the play time
		Date midnight = NetTimeUtil.netTimeToMidnight(records.get(0).starttime);
		assertEquals(midnight, found.getStartDate());
		assertEquals(camera.beginTime - seconds(midnight), video.seekBar.getProgress(), 0.5f);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(camera.beginTime + 3 - seconds(midnight), video.seekBar.getProgress(), 0.5f);
		assertEquals("Home NVR-Front Door", toolbarText(playWindow, 0));
	}

	@Test
	public void refusesBadRangesAndSaysWhenAChannelHasNoRecords() throws Exception {
		saveNvr();
		CCTVMainActivity main = openMenu(1);
		PlayWindow playWindow = video(main).playWindow;
		pause();
		controlButton(playWindow.getWindow(0)).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		DeviceListPlaybackActivity list = channelList(main, request);
		tapRow(list, "Home NVR");
		Date now = new Date(System.currentTimeMillis() / MIN * MIN);

		// more than 72 hours
		setRange(list, new Date(now.getTime() - (72 * 60 + 1) * MIN), now);
		tapRow(list, "Door Station");
		assertEquals(list.getString(R.string.playback_time_too_long), ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		// the end before the start
		setRange(list, now, new Date(now.getTime() - MIN));
		tapRow(list, "Door Station");
		assertEquals(list.getString(R.string.playback_time_invalid), ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		// exactly 72 hours is taken; the channel has no records: its window says so and offers "+" again
		setRange(list, new Date(now.getTime() - 72 * 60 * MIN), now);
		tapRow(list, "Door Station");
		assertTrue(list.isFinishing());
		handBack(main, request, list);
		String noRecord = main.getString(R.string.pb_no_record);
		waitFor("the no-record message", () -> noRecord.equals(toolbarText(playWindow, 0)));
		assertFalse(playWindow.isCameraExist(0));
		assertTrue(controlButton(playWindow.getWindow(0)) != null);
	}

	@Test
	public void groupOpenSearchesTheChannelsOneAfterAnother() throws Exception {
		int did = saveNvr();
		save("Garden IPC", 37778, "ipc12345", "IPC");
		CCTVMainActivity main = openMenu(1);
		PlayWindow playWindow = video(main).playWindow;
		pause();
		shown(main).getView().findViewById(R.id.manage).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("multiopen", request.intent.getStringExtra("type"));
		DeviceListPlaybackActivity list = channelList(main, request);
		Date now = new Date(System.currentTimeMillis() / MIN * MIN);
		setRange(list, new Date(now.getTime() - 3 * 60 * MIN), now);
		tapRow(list, "Home NVR");
		for (String channel : new String[] {"Front Door", "Garden", "Garage", "Door Station"}) {
			tapRow(list, channel);
		}
		tapRow(list, "Garden IPC");
		tapRow(list, "IPC");
		// a fifth channel is refused when starting
		list.findViewById(R.id.start_parent).performClick();
		assertEquals(list.getString(R.string.playback_channel_maxnum), ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());
		tapRow(list, "IPC");
		list.findViewById(R.id.start_parent).performClick();
		assertTrue(list.isFinishing());
		assertEquals(1, shadowOf(list).getResultCode());
		handBack(main, request, list);

		waitFor("three windows to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1) && playWindow.isStreamPlayed(2));
		SimSettings.Device nvr = SimSettings.find("127.0.0.1", 37777);
		String log = nvr.log.toString();
		assertTrue(log, log.indexOf("playback ch 0 ") < log.indexOf("playback ch 1 "));
		assertTrue(log, log.indexOf("playback ch 1 ") < log.indexOf("playback ch 2 "));
		assertEquals("Home NVR-Garden", toolbarText(playWindow, 1));
		assertTrue(PlaybackPresenter.pendingSeeks.isEmpty());
		// the windows' channels count as open for the next pick
		assertEquals(3, video(main).presenter.getPlayingWindows().size());
		assertTrue(video(main).presenter.getPlayingWindows().contains(channelId(did, 1)));
	}

	@Test
	public void aUserWithoutThePlaybackRightIsRefusedAndADroppedDeviceStopsItsWindows() throws Exception {
		// the NVR's guest may play back channel 1 only
		int guest = save("Home NVR", 37777, "guest123", "Front Door", "Garden", "Garage", "Door Station");
		DeviceInfo device = DeviceDao.getInstance().findById(guest);
		device.setUsername("guest");
		DeviceDao.getInstance().updateDevice(device);
		CCTVMainActivity main = openMenu(1);
		Date now = new Date(System.currentTimeMillis() / MIN * MIN);
		PlaybackFragment video = video(main);
		pause();
		controlButton(video.playWindow.getWindow(0)).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		DeviceListPlaybackActivity list = channelList(main, request);
		setRange(list, new Date(now.getTime() - 130 * MIN), now);
		tapRow(list, "Home NVR");
		tapRow(list, "Garden");
		handBack(main, request, list);
		String noRight = main.getString(R.string.common_msg_no_permission);
		waitFor("the refusal", () -> noRight.equals(toolbarText(video.playWindow, 0)));
		assertFalse(video.playWindow.isCameraExist(0));

		// channel 1 plays; the device drops the app's login: its window stops and offers a refresh
		play(main, "Front Door", new Date(now.getTime() - 130 * MIN), now);
		long login = com.mm.Component.Login.LoginManager.instance().getLoginHandleById(String.valueOf(guest)).handle;
		com.company.NetSDK.INetSDK.simulateDisconnect(login);
		String dropped = main.getString(R.string.dev_state_disconnected);
		waitFor("the refresh", () -> dropped.equals(toolbarText(video.playWindow, 0)) && controlButton(video.playWindow.getWindow(0)) != null);
		assertFalse(video.playWindow.isStreamPlayed(0));
	}

	@Test
	public void aPushEventsVideoTabPlaysTheEventByItself() throws Exception {
		int did = saveNvr();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Date event = new Date(System.currentTimeMillis() / 1000 * 1000 - 25 * MIN);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PushEventsTabActivity.class);
		intent.putExtra("msg", "Home NVR::" + did + "::1::MotionDetect::" + format.format(event));
		intent.putExtra("pushType", 0);
		PushEventsTabActivity tabs = Robolectric.buildActivity(PushEventsTabActivity.class, intent).setup().get();
		PlaybackFragment video = (PlaybackFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
		PlayWindow playWindow = video.playWindow;
		waitFor("the event to play", () -> playWindow.isStreamPlayed(0));
		// channel 2 of the push (Garden, motion -30m .. -20m), from 15 s before the event to the push time after it
		DirectPBCamera camera = (DirectPBCamera) playWindow.getCamera(0);
		assertEquals(1, camera.channel);
		assertEquals(seconds(event) - 15, camera.beginTime);
		assertEquals(seconds(event) + 30, camera.endTime);
		assertNull(playWindow.getCamera(1));
	}
}
