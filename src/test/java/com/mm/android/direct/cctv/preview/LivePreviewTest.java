package com.mm.android.direct.cctv.preview;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.preview.PreviewRun.channelIds;
import static com.mm.android.direct.cctv.preview.PreviewRun.click;
import static com.mm.android.direct.cctv.preview.PreviewRun.open;
import static com.mm.android.direct.cctv.preview.PreviewRun.openChannels;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveDevice;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveNvr;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.mm.uc.PlayWindowPlayTest.openButton;
import static com.mm.uc.PlayWindowPlayTest.toolbarText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.Runs;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DeviceListActivity;
import com.mm.device.PreChannels;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.DeviceDao;
import com.mm.device.AlarmChannelDao;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutController;
import com.mm.android.direct.cctv.push.DevicePushActivity;
import android.app.AlertDialog;
import android.widget.ListView;
import org.robolectric.shadows.ShadowAlertDialog;
import com.mm.device.PreChannelsDao;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.mm.stubs.shadows.ShadowNativeAudioTalker;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The live preview's jobs, from the screen the CCTV menu opens, on the Home NVR of the settings file:
 * what the user does on the screen reaches the player and the device stand-ins and comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewTest {

	private SimSettings.Device nvr;

	@After
	public void tearDown() {
		PreviewRun.closeAll();
	}

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		nvr = SimSettings.find("127.0.0.1", 37777);
	}

	private static void settle() {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
		}
	}

	private static void swipe(PlayWindow playWindow, int win, float dx, float dy) {
		float[] p = PreviewRun.centre(playWindow, win);
		long t0 = SystemClock.uptimeMillis();
		PreviewRun.touch(playWindow, t0, MotionEvent.ACTION_DOWN, p, 0);
		for (int i = 1; i <= 5; i++) {
			PreviewRun.touch(playWindow, t0, MotionEvent.ACTION_MOVE, new float[] {p[0] + dx * i / 5, p[1] + dy * i / 5}, i * 20);
		}
		PreviewRun.touch(playWindow, t0, MotionEvent.ACTION_UP, new float[] {p[0] + dx, p[1] + dy}, 110);
		settle();
	}

	@Test
	public void channelsPlayInAGridThatPagesAndComesBackNextTime() throws Exception {
		int did = saveNvr("admin", "admin123");
		int ipc = saveDevice("Garden IPC", 37778, "admin", "ipc12345", "IPC");
		ArrayList<Integer> ids = channelIds(did, 0, 1, 2, 3);
		ids.addAll(channelIds(ipc, 0));
		LivePreviewFragment fragment = openChannels(ids);
		final PlayWindow playWindow = fragment.playWindow;
		assertEquals(9, playWindow.getSplitNumber());
		waitFor("five channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(4));
		assertTrue(nvr.log.toString(), nvr.log.containsAll(Arrays.asList("realplay ch 0 stream 2", "realplay ch 3 stream 2")));
		// the empty windows of the grid offer their "+", with no title
		assertEquals(View.VISIBLE, openButton(playWindow, 8).getVisibility());
		assertEquals("", toolbarText(playWindow, 8));
		assertEquals(View.GONE, openButton(playWindow, 4).getVisibility());

		// 4 windows a page: the fifth channel is on page 2, which plays when the user swipes to it
		click(fragment, R.id.preview_split4);
		assertEquals(4, playWindow.getSplitNumber());
		assertTrue(fragment.rootView.findViewById(R.id.preview_split4).isSelected());
		playWindow.stopAsync(4);
		settle();
		swipe(playWindow, 0, -playWindow.getWidth() * 0.8f, 0);
		assertEquals(1, playWindow.getCurrentPage());
		waitFor("the second page to play", () -> playWindow.isStreamPlayed(4));

		// the layout is kept: the next opening of the screen shows the same channels, 4 a page
		fragment.getActivity().finish();
		ShadowLooper.idleMainLooper();
		PreChannels saved = PreChannelsDao.getInstance().loadAll();
		assertEquals(4, saved.getSplit());
		assertEquals(ids.size(), saved.getChannelIds().size());
		assertTrue(saved.getChannelIds().containsAll(ids));
		final PlayWindow again = open(null).playWindow;
		assertEquals(4, again.getSplitNumber());
		assertEquals(5, again.getAllCameras().size());
		waitFor("the first page to play again", () -> again.isStreamPlayed(0) && again.isStreamPlayed(3));
	}

	@Test
	public void aChannelIsOpenedIntoAWindowAndChannelsIntoTheGrid() throws Exception {
		int did = saveNvr("admin", "admin123");
		LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));

		// a window dragged onto the bar at the top closes and offers its "+"; that opens the channel list and the
		// picked channel plays in that window
		float[] top = PreviewRun.centre(playWindow, 1);
		top[1] = 4;
		PreviewRun.drag(playWindow, 1, top);
		assertFalse(playWindow.isCameraExist(1));
		assertTrue(nvr.log.contains("stopplay ch 1"));
		assertEquals(channelIds(did, 0), PreChannelsDao.getInstance().loadAll().getChannelIds());
		Runs.pause();
		View plus = openButton(playWindow, 1);
		assertEquals(View.VISIBLE, plus.getVisibility());
		plus.performClick();
		ShadowActivity activity = shadowOf(fragment.getActivity());
		ShadowActivity.IntentForResult list = activity.getNextStartedActivityForResult();
		assertEquals(DeviceListActivity.class.getName(), list.intent.getComponent().getClassName());
		assertEquals("live", list.intent.getStringExtra("source"));
		assertEquals(channelIds(did, 0), list.intent.getIntegerArrayListExtra("openChannels"));
		activity.receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("channelId", channelIds(did, 2).get(0)));
		waitFor("the picked channel to play in window 1", () -> playWindow.isStreamPlayed(1));
		assertTrue(nvr.log.contains("realplay ch 2 stream 2"));
		assertEquals(channelIds(did, 0, 2), PreChannelsDao.getInstance().loadAll().getChannelIds());

		// multi-open (title right): the channels ticked in the list replace the grid
		Runs.pause();
		click(fragment, R.id.title_right_image);
		list = activity.getNextStartedActivityForResult();
		assertEquals("multiopen", list.intent.getStringExtra("type"));
		activity.receiveResult(list.intent, Activity.RESULT_FIRST_USER, new Intent().putIntegerArrayListExtra("gIds", channelIds(did, 1, 3)));
		waitFor("the two channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
		assertEquals(2, playWindow.getAllCameras().size());
		assertEquals(channelIds(did, 1, 3), PreChannelsDao.getInstance().loadAll().getChannelIds());
	}

	@Test
	public void ptzPansZoomsAndCallsPresetsWithTheSpeedSet() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("dss_config", 0).edit().putInt("ptz", 7).commit();
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
		click(fragment, R.id.preview_ptz);
		waitFor("the PTZ menu", () -> fragment.ptzMode);
		assertEquals(View.VISIBLE, fragment.ptzMenuView.getVisibility());
		assertEquals("the first time, the PTZ guide shows", View.VISIBLE, fragment.ptzGuideView1.getVisibility());
		click(fragment, R.id.ptz_guide1);
		assertEquals(View.VISIBLE, fragment.ptzGuideView2.getVisibility());

		// a swipe to the left pans the camera left: the command and, 200 ms later, its stop
		swipe(playWindow, 0, -playWindow.getWidth() * 0.6f, 0);
		waitFor("the pan", () -> nvr.log.contains("ptz channel 0 command 2 speed 7 stop"));
		assertTrue(nvr.log.contains("ptz channel 0 command 2 speed 7"));

		// zoom: the + control sends zoom-in while it is held
		click(fragment, R.id.ptz_zoom);
		View plus = ((View) playWindow.getParent()).findViewById(R.id.child_plus);
		assertTrue("the zoom control shows", plus.isShown());
		long t0 = SystemClock.uptimeMillis();
		plus.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		plus.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 300, MotionEvent.ACTION_UP, 1, 1, 0));
		assertTrue(nvr.log.toString(), nvr.log.containsAll(Arrays.asList("ptz channel 0 command 4 speed 7", "ptz channel 0 command 4 speed 7 stop")));

		// preset wheel: the picked preset is called (command 10)
		click(fragment, R.id.ptz_preset);
		assertTrue(fragment.ptzPopup.isShowing());
		View content = fragment.ptzPopup.getContentView();
		((com.mm.android.direct.commonmodule.widget.wheel.WheelView) content.findViewById(R.id.ptz_preset_wheel)).setCurrentItem(4);
		content.findViewById(R.id.ptz_preset_confirm).performClick();
		waitFor("the preset call", () -> nvr.log.contains("ptz channel 0 command 10 speed 5 stop"));
		assertFalse(fragment.ptzPopup.isShowing());
	}

	@Test
	public void aUserWithoutThePtzRightIsToldSo() throws Exception {
		int did = saveNvr("guest", "guest123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		waitFor("channel 1 to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_ptz);
		String noRight = fragment.getString(R.string.common_msg_no_permission);
		waitFor("the refusal", () -> noRight.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(fragment.ptzMode);
		assertFalse(nvr.log.toString().contains("ptz"));
	}

	@Test
	public void snapshotsAndRecordingWriteTheAppsFiles() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
		File snapshots = new File(StorageUtil.getExternalStoragePath() + "/snapshot");

		click(fragment, R.id.preview_snapshot);
		assertEquals(1, snapshots.listFiles((dir, name) -> name.matches("\\d{14}\\.jpg")).length);

		// recording: the record button lights, stopping it leaves <yyyyMMddHHmmss>.dav and its .jpg in snapshot/video
		click(fragment, R.id.preview_record);
		assertTrue(playWindow.isRecording(0));
		assertTrue(fragment.rootView.findViewById(R.id.preview_record).isSelected());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		click(fragment, R.id.preview_record);
		settle();
		assertFalse(playWindow.isRecording(0));
		assertFalse(fragment.rootView.findViewById(R.id.preview_record).isSelected());
		File[] dav = new File(snapshots, "video").listFiles((dir, name) -> name.matches("\\d{14}\\.dav"));
		assertEquals(1, dav.length);
		assertTrue(new File(dav[0].getPath().replace(".dav", ".jpg")).isFile());
		assertEquals(fragment.getString(R.string.pb_record_finish), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void multiShotTakesThreePictures() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("dss_config", 0).edit().putInt("captureMode", 1).commit();
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		waitFor("the channel to play", () -> fragment.playWindow.isStreamPlayed(0));
		final File snapshots = new File(StorageUtil.getExternalStoragePath() + "/snapshot");
		click(fragment, R.id.preview_snapshot);
		waitFor("three pictures", () -> snapshots.isDirectory() && snapshots.listFiles((dir, name) -> name.endsWith(".jpg")).length == 3);
	}

	@Test
	public void soundFollowsTheSelectedWindow() throws Exception {
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
		click(fragment, R.id.preview_sound);
		assertTrue(fragment.rootView.findViewById(R.id.preview_sound).isSelected());
		assertTrue(playWindow.getPlayerComponent().isAudioPlaying(0));
		playWindow.setCellSelected(1);
		settle();
		assertTrue("the sound of the window selected plays", playWindow.getPlayerComponent().isAudioPlaying(1));
		assertFalse(playWindow.getPlayerComponent().isAudioPlaying(0));
		click(fragment, R.id.preview_sound);
		assertFalse(fragment.rootView.findViewById(R.id.preview_sound).isSelected());
		assertFalse(playWindow.getPlayerComponent().isAudioPlaying(1));
	}

	@Test
	public void instantPlaybackOfTheLastSecondsAndBackToLive() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().getSharedPreferences("dss_config", 0).edit().putInt("prePlaybackTime", 1).commit();
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
		long now = System.currentTimeMillis() / 1000;
		click(fragment, R.id.preview_playback);
		waitFor("the playback", () -> playWindow.isStreamPlayed(0) && nvr.log.toString().contains("playback ch 0"));
		settle();
		String playback = null;
		for (String line : nvr.log) {
			if (line.startsWith("playback ch 0 from ")) {
				playback = line;
			}
		}
		String[] range = playback.substring("playback ch 0 from ".length()).split(" to ");
		assertEquals("the last 10 s (local setting)", 10, Long.parseLong(range[1]) - Long.parseLong(range[0]));
		assertTrue(Math.abs(Long.parseLong(range[1]) - now) <= 2);
		assertTrue(fragment.rootView.findViewById(R.id.preview_playback).isSelected());

		// at its end the window goes back to live
		nvr.log.clear();
		ShadowLooper.idleMainLooper(12, java.util.concurrent.TimeUnit.SECONDS);
		waitFor("live again", () -> nvr.log.contains("realplay ch 0 stream 2") && playWindow.isStreamPlayed(0));
		assertFalse(fragment.controller.isInstantPlayback());
		assertFalse(fragment.rootView.findViewById(R.id.preview_playback).isSelected());
	}

	@Test
	public void streamSwitchAndStreamConfig() throws Exception {
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
		nvr.log.clear();
		click(fragment, R.id.preview_stream_sub);
		waitFor("the sub stream", () -> nvr.log.contains("realplay ch 0 stream 3") && playWindow.isStreamPlayed(0));
		assertTrue(fragment.rootView.findViewById(R.id.preview_stream_sub).isSelected());

		click(fragment, R.id.preview_stream_config);
		assertTrue(fragment.streamPopup.isShowing());
		final View config = fragment.streamPopup.getContentView();
		waitFor("the encode config", () -> config.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
		config.findViewById(R.id.conform).performClick();
		String saved = fragment.getString(R.string.common_msg_save_cfg_success);
		waitFor("the save", () -> saved.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(nvr.log.contains("set Encode#0"));
	}

	@Test
	public void networkAdaptPolicies() throws Exception {
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		waitFor("the channel to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_netadapt);
		assertTrue(fragment.netAdaptPopup.isShowing());
		fragment.netAdaptPopup.getContentView().findViewById(R.id.livepreview_smooth_btn).performClick();
		String set = fragment.getString(R.string.preview_netadapt_setting_succeed);
		waitFor("the policy", () -> set.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("smooth", 1, fragment.playWindow.getPlayerComponent().getRealPlayPolicy(0));
		// the landscape bar's real-time button
		fragment.rootView.findViewById(R.id.land_policy_time).performClick();
		waitFor("real-time", () -> fragment.playWindow.getPlayerComponent().getRealPlayPolicy(0) == 2);
	}

	@Test
	public void videoColourIsChangedAndReset() throws Exception {
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		waitFor("the channel to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_color);
		waitFor("the colour panel", () -> fragment.menuPanel.getVisibility() == View.VISIBLE);
		waitFor("the colour read", () -> fragment.colorConfigs[0].channelColor.stuColor[0].nBrightness == 50);
		click(fragment, R.id.color_brightness);
		View plus = ((View) fragment.playWindow.getParent()).findViewById(R.id.child_plus);
		plus.performClick();
		waitFor("the brightness saved", () -> nvr.log.contains("set VideoColor#0"));
		assertTrue(nvr.stored.get("VideoColor#0"), nvr.stored.get("VideoColor#0").contains("\"nBrightness\":60"));
		nvr.log.clear();
		click(fragment, R.id.color_reset);
		waitFor("the reset saved", () -> nvr.log.contains("set VideoColor#0"));
		assertTrue(nvr.stored.get("VideoColor#0").contains("\"nBrightness\":50"));
	}

	@Test
	public void talkWithTheDevice() throws Exception {
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		waitFor("the channel to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_talk);
		waitFor("the talk", () -> fragment.talking);
		assertTrue(fragment.rootView.findViewById(R.id.preview_talk).isSelected());
		assertEquals(1, ShadowNativeAudioTalker.talkingCount());
		assertTrue(nvr.log.contains("talk start"));
		click(fragment, R.id.preview_talk);
		waitFor("the talk to stop", () -> ShadowNativeAudioTalker.talkingCount() == 0);
		assertFalse(fragment.talking);
		assertTrue(nvr.log.contains("talk stop"));
	}

	@Test
	public void theDoorOfTheNvrsDoorStationOpensAndAFailureIsShown() throws Exception {
		int did = saveNvr("admin", "admin123");
		DeviceDao.getInstance().setHasVto(1, did);
		final LivePreviewFragment fragment = openChannels(channelIds(did, 3, 0));
		waitFor("the door station channel to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_opendoor);
		String opened = fragment.getString(R.string.open_door_success);
		waitFor("the door", () -> opened.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(nvr.log.toString(), nvr.log.contains("open door 0 of VTO 3"));

		// a recorder without a door station: the device refuses
		DeviceDao.getInstance().setHasVto(0, did);
		click(fragment, R.id.preview_opendoor);
		String failed = fragment.getString(R.string.open_door_failed);
		waitFor("the refusal", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void alarmOutputsAndFillLightOfTheSelectedCamera() throws Exception {
		final int ipc = saveDevice("Garden IPC", 37778, "admin", "ipc12345", "IPC");
		SimSettings.Device camera = SimSettings.find("127.0.0.1", 37778);
		final LivePreviewFragment fragment = openChannels(channelIds(ipc, 0));
		waitFor("the camera to play", () -> fragment.playWindow.isStreamPlayed(0));

		// alarm out: the buttons light while the device's outputs are listed
		click(fragment, R.id.preview_alarmout);
		assertTrue(fragment.alarmOutOpen);
		assertTrue(fragment.alarmOutButton.isSelected());
		assertTrue(fragment.currentSession instanceof AlarmOutController);
		waitFor("the camera's outputs listed", () -> AlarmChannelDao.getInstance().queryChannels(ipc) != null
				&& AlarmChannelDao.getInstance().queryChannels(ipc).size() == 1);
		waitFor("the wait to close when the request is done", () -> !ShadowDialog.getLatestDialog().isShowing());
		((AlarmOutController) fragment.currentSession).dismissPopup();
		settle();
		assertFalse(fragment.alarmOutOpen);
		assertFalse(fragment.alarmOutButton.isSelected());

		// fill light: the camera's FlashLight config is read and the switch saves it
		click(fragment, R.id.preview_flashlight);
		final View enable = fragment.rootView.findViewById(R.id.enable_btn);
		waitFor("the fill light", () -> enable.hasOnClickListeners());
		boolean on = enable.isSelected();
		enable.performClick();
		waitFor("the save", () -> camera.log.contains("set FlashLight#0"));
		assertEquals(!on, camera.stored.get("FlashLight#0").contains("\"bEnable\":true"));
	}

	@Test
	public void anExpiredPushRegistrationAsksToSubscribeAgain() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.c2dm", 0).edit()
				.putString("dm_registration", "reg-1").putLong("time", System.currentTimeMillis() - 31L * 24 * 3600 * 1000).commit();
		LivePreviewFragment fragment = open(null);
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(fragment.getString(R.string.push_update_prompt), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		Intent push = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(DevicePushActivity.class.getName(), push.getComponent().getClassName());
		assertTrue(push.getBooleanExtra("isAutoRePush", false));
	}

	@Test
	public void theChannelGoesIntoAFavouriteAndTheGroupPlays() throws Exception {
		int did = saveNvr("admin", "admin123");
		ChannelGroup group = new ChannelGroup();
		group.setName("Outside");
		ChannelGroupDao.getInstance().insertWithChannels(group, channelIds(did, 1, 2));
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 3));
		waitFor("the channels to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_favorite);
		assertTrue(fragment.favoritePopup.isShowing());
		ListView list = (ListView) fragment.favoritePopup.getContentView().findViewById(R.id.favorite_list);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals(fragment.getString(R.string.fav_channel_success), ShadowToast.getTextOfLatestToast());
		ChannelGroup saved = ChannelGroupDao.getInstance().findByName("Outside");
		assertEquals(channelIds(did, 1, 2, 0), new ArrayList<Integer>(saved.getChannels().keySet()));

		// the group's play button: its three channels fill the grid
		list.getChildAt(1).findViewById(R.id.group_play).performClick();
		settle();
		assertFalse(fragment.favoritePopup.isShowing());
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the group to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1) && playWindow.isStreamPlayed(2));
		assertEquals(3, playWindow.getAllCameras().size());
	}
}
