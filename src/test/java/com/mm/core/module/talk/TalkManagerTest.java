package com.mm.core.module.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimSettings;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.device.DeviceInfo;
import com.mm.model.StartTalkParam;
import com.mm.model.StopTalkParam;
import com.mm.stubs.shadows.ShadowNativeAudioTalker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-way talk with a device through TalkManager starts and stops through the talk stand-in
 * (NativeAudioTalker's shadow) and reports to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkManagerTest {

	private final List<String> events = new ArrayList<String>();
	private final List<TalkResult> results = new ArrayList<TalkResult>();

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		TalkManager.getInstance().setListener(new TalkListener() {
			@Override
			public void onTalkStarted(int result, int index, int deviceId, TalkResult talkResult) {
				events.add("started(" + result + "," + index + "," + deviceId + ")");
				results.add(talkResult);
			}

			@Override
			public void onTalkError(int error) {
				events.add("error(" + error + ")");
			}
		});
	}

	/** "Home NVR" as the device table holds it (sn = address, name = port, uid = user, address = password). */
	public static DeviceInfo nvr(String password) {
		DeviceInfo device = new DeviceInfo();
		device.setId(1);
		device.setIp("127.0.0.1");
		device.setPort("37777");
		device.setUsername("admin");
		device.setPassword(password);
		device.setDeviceName("Home NVR");
		device.setDeviceType(3);
		return device;
	}

	@Test
	public void talkStartsAndStops() {
		TalkManager.getInstance().startTalkWithDevice(nvr("admin123"), 2);
		ShadowLooper.idleMainLooper();
		assertEquals(events.toString(), "started(0,2,1)", events.get(0));
		assertEquals(0, results.get(0).errorCode);
		assertEquals(1, TalkManager.getInstance().getState());
		ShadowNativeAudioTalker.Talker talker = ShadowNativeAudioTalker.lastTalker();
		assertNotNull(talker);
		assertTrue(talker.talking);
		assertTrue(talker.sampling);
		assertEquals(4, talker.enhanceMode);
		assertFalse(talker.withChannel);
		SimSettings.Device device = INetSDK.getDevice(talker.loginHandle);
		assertEquals("Home NVR", device.name);
		assertTrue(device.log.toString(), device.log.contains("talk start"));

		TalkManager.getInstance().checkTalkAvailable(new StopTalkParam());
		ShadowLooper.idleMainLooper();
		assertEquals("stopping reports 0 (talk closed)", "error(0)", events.get(1));
		assertFalse(talker.talking);
		assertFalse(talker.sampling);
		assertEquals(-1, TalkManager.getInstance().getState());
		assertTrue(device.log.contains("talk stop"));
		assertEquals(0, ShadowNativeAudioTalker.talkingCount());
	}

	@Test
	public void aWrongPasswordReportsTheLoginError() {
		TalkManager.getInstance().startTalkWithDevice(nvr("wrong"), 0);
		ShadowLooper.idleMainLooper();
		assertEquals(events.toString(), "started(-3,0,1)", events.get(0));
		assertTrue(results.get(0).errorCode != 0);
		assertEquals(-1, TalkManager.getInstance().getState());
		assertEquals(0, ShadowNativeAudioTalker.talkingCount());
	}

	@Test
	public void aDoorStationBehindTheRecorderTalksThroughItsChannel() {
		StartTalkParam request = new StartTalkParam();
		request.loginDevice = nvr("admin123");
		request.index = 0;
		request.isVto = true;
		request.targetId = "3";
		TalkManager.getInstance().startVtoTalk(request);
		ShadowLooper.idleMainLooper();
		assertEquals(events.toString(), "started(0,0,1)", events.get(0));
		assertTrue("the recorder forwards the talk (talkTransfer)", request.talkWithChannel);
		ShadowNativeAudioTalker.Talker talker = ShadowNativeAudioTalker.lastTalker();
		assertTrue(talker.withChannel);
		assertEquals(3, talker.channel);
		assertTrue(talker.talking);
		assertTrue(INetSDK.getDevice(talker.loginHandle).log.contains("talk start ch 3"));
		TalkManager.getInstance().checkTalkAvailable(new StopTalkParam());
		ShadowLooper.idleMainLooper();
		assertFalse(talker.talking);
	}
}
