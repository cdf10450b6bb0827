package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.channels;
import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.delay;
import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.sundayOff;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.config;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.mm.android.direct.cctv.remoteconfig.blinddetect.BlindDetectConfigActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Blind (tamper) detection of a channel, from the remote-config menu's item 12. */
@RunWith(RobolectricTestRunner.class)
public class BlindDetectTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void editedTamperDetectionSavedAndReadBack() {
		TeleConfigListActivity menu = TeleConfigListTest.open(RemoteDevices.nvr());
		TeleConfigListTest.click(menu, 1);
		TeleConfigListTest.click(menu, 12);
		BlindDetectConfigActivity a = next(menu, BlindDetectConfigActivity.class);
		channels(a, R.id.channel_choose_layout, 1);
		assertEquals("Garden", MotionDetectTest.text(a, R.id.channel_choose_text));
		tap(a.findViewById(R.id.blind_enable_layout));
		tap(a.findViewById(R.id.more_config_btn_layout));
		sundayOff(a, R.id.detect_time_layout);
		tap(a.findViewById(R.id.record_layout));
		delay(a, R.id.record_time_layout, 30);
		tap(a.findViewById(R.id.alarmout_enable_layout));
		channels(a, R.id.alarmout_channel_layout, 0);
		tap(a.findViewById(R.id.snapt_layout));
		channels(a, R.id.alarm_alarmout_snap_channel_choose_layout, 1);
		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_save_cfg_success), ShadowToast.getTextOfLatestToast());

		CFG_SHELTER_INFO b = config(37777, "admin123", "BlindDetect", 1, new CFG_SHELTER_INFO());
		assertTrue(b.bEnable);
		assertEquals(0, b.stuTimeSection[0][0].dwRecordMask);
		assertFalse(b.stuEventHandler.bRecordEnable);
		assertEquals(30, b.stuEventHandler.nRecordLatch);
		assertTrue(b.stuEventHandler.bAlarmOutEn);
		assertEquals(1, b.stuEventHandler.dwAlarmOutMask[0]);
		assertTrue(b.stuEventHandler.bSnapshotEn);
		assertEquals(1 << 1, b.stuEventHandler.dwSnapshot[0]);
		assertFalse("channel 0 keeps its own", config(37777, "admin123", "BlindDetect", 0, new CFG_SHELTER_INFO()).bEnable);
	}
}
