package com.mm.android.direct.cctv.preview;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.preview.PreviewRun.centre;
import static com.mm.android.direct.cctv.preview.PreviewRun.channelIds;
import static com.mm.android.direct.cctv.preview.PreviewRun.click;
import static com.mm.android.direct.cctv.preview.PreviewRun.drag;
import static com.mm.android.direct.cctv.preview.PreviewRun.openChannels;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveDevice;
import static com.mm.android.direct.cctv.preview.PreviewRun.saveNvr;
import static com.mm.uc.PlayWindowPlayTest.toolbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.stubs.shadows.ShadowNativeAudioTalker;
import com.mm.uc.PlayWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The rules and error paths the live preview's jobs rest on: refusals, devices going away, closing windows. */
@RunWith(RobolectricTestRunner.class)
public class LivePreviewRulesTest {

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

	@Test
	public void aChannelTheUserMayNotWatchSaysNoPermission() throws Exception {
		int did = saveNvr("guest", "guest123");
		LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		final PlayWindow playWindow = fragment.playWindow;
		String refused = fragment.getString(R.string.common_msg_no_permission) + " - Home NVR-Garden";
		waitFor("the refusal", () -> playWindow.isStreamPlayed(0) && refused.equals(toolbarText(playWindow, 1)));
		assertTrue(nvr.log.contains("realplay ch 1 refused: no right Monitor_02"));
		assertFalse(playWindow.isStreamPlayed(1));
	}

	@Test
	public void aDeviceGoingOfflineMarksItsOwnWindowsAfterASwap() throws Exception {
		int did = saveNvr("admin", "admin123");
		int ipc = saveDevice("Garden IPC", 37778, "admin", "ipc12345", "IPC");
		ArrayList<Integer> ids = channelIds(did, 0, 1);
		ids.addAll(channelIds(ipc, 0));
		LivePreviewFragment fragment = openChannels(ids);
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the three channels to play", () -> playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1) && playWindow.isStreamPlayed(2));
		drag(playWindow, 0, centre(playWindow, 2));
		assertEquals("the camera's window is first now", 0, playWindow.getWinPosition(2));

		INetSDK.simulateDisconnect(DeviceLoginManager.getInstance().loginDevice(DeviceDao.getInstance().findById(ipc)).handle);
		String gone = fragment.getString(R.string.dev_state_disconnected) + " - Garden IPC-IPC";
		waitFor("the camera's window to say so", () -> gone.equals(toolbarText(playWindow, 2)));
		assertFalse(playWindow.isStreamPlayed(2));
		assertTrue("the recorder's windows play on", playWindow.isStreamPlayed(0) && playWindow.isStreamPlayed(1));
	}

	@Test
	public void aTalkCutByTheDeviceStopsAndReopensWhenTheDeviceIsBack() throws Exception {
		int did = saveNvr("admin", "admin123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0, 1));
		waitFor("the channel to play", () -> fragment.playWindow.isStreamPlayed(0));
		click(fragment, R.id.preview_talk);
		waitFor("the talk", () -> fragment.talking);

		INetSDK.simulateDisconnect(ShadowNativeAudioTalker.lastTalker().loginHandle);
		waitFor("the talk to stop", () -> !fragment.talking);
		assertFalse(fragment.rootView.findViewById(R.id.preview_talk).isSelected());

		// the login component logs in again: the device is back, the talk reopens
		DeviceLoginManager.getInstance().loginDevice(DeviceDao.getInstance().findById(did));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor("the talk again", () -> fragment.talking && ShadowNativeAudioTalker.talkingCount() == 1);
	}

	@Test
	public void aRefusedInstantPlaybackShowsWhyAndGoesBackToLive() throws Exception {
		SimSettings.find("127.0.0.1", 37777).user("guest").rights = new ArrayList<String>(Arrays.asList("Monitor_01"));
		int did = saveNvr("guest", "guest123");
		final LivePreviewFragment fragment = openChannels(channelIds(did, 0));
		final PlayWindow playWindow = fragment.playWindow;
		waitFor("the channel to play", () -> playWindow.isStreamPlayed(0));
		nvr.log.clear();
		click(fragment, R.id.preview_playback);
		String noRight = fragment.getString(R.string.common_msg_no_permission);
		waitFor("the refusal", () -> noRight.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(nvr.log.toString().contains("refused: no right Replay_01"));
		waitFor("live again", () -> nvr.log.contains("realplay ch 0 stream 2") && playWindow.isStreamPlayed(0));
		assertFalse(fragment.controller.isInstantPlayback());
	}
}
