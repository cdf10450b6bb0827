package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.channels;
import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.delay;
import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.sundayOff;
import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.text;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.config;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.company.NetSDK.CFG_ALARMIN_INFO;
import com.company.NetSDK.CFG_ALARM_MSG_HANDLE;
import com.company.NetSDK.CFG_EXALARMINPUT_INFO;
import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.company.NetSDK.CFG_NET_MONITOR_ABORT_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.android.direct.cctv.remoteconfig.alarmmotion.AlarmMotionActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmnet.AlarmNetActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmoutline.AlarmIpcOutlineActivity;
import com.mm.android.direct.cctv.remoteconfig.alarmoutside.AlarmIpcOutsideActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The alarm inputs of a device (local, network, IPC external, IPC offline), from items 23-26 of the menu. */
@RunWith(RobolectricTestRunner.class)
public class AlarmInputTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static <T extends Activity> T open(int item, Class<T> screen) {
		TeleConfigListActivity menu = TeleConfigListTest.open(RemoteDevices.nvr());
		TeleConfigListTest.click(menu, 2);
		TeleConfigListTest.click(menu, item);
		return next(menu, screen);
	}

	/** The edits every alarm-input screen offers: links to record, alarm out and snapshot, with their delays. */
	private static void editLinks(Activity a) {
		tap(a.findViewById(R.id.alarm_detail_layout));
		assertTrue(a.findViewById(R.id.alarm_detail_parent).isShown());
		sundayOff(a, R.id.alarm_detect_layout);
		tap(a.findViewById(R.id.alarm_record_layout));
		delay(a, R.id.alarm_record_delay_layout, 40);
		channels(a, R.id.alarm_record_channel_layout, 1);
		tap(a.findViewById(R.id.alarm_alarmout_layout));
		delay(a, R.id.alarm_alarmout_delay_layout, 15);
		channels(a, R.id.alarm_alarmout_channel_layout, 1);
		tap(a.findViewById(R.id.alarm_alarmout_snap_layout));
		channels(a, R.id.alarm_alarmout_snap_channel_choose_layout, 2);
		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_save_cfg_success), ShadowToast.getTextOfLatestToast());
	}

	private static void assertLinks(CFG_ALARM_MSG_HANDLE h, CFG_TIME_SECTION[][] schedule) {
		assertEquals(0, schedule[0][0].dwRecordMask);
		assertEquals(1, schedule[1][0].dwRecordMask);
		assertFalse(h.bRecordEnable);
		assertEquals(40, h.nRecordLatch);
		assertTrue(h.bAlarmOutEn);
		assertEquals(15, h.nAlarmOutLatch);
		assertEquals(1 << 1, h.dwAlarmOutMask[0]);
		assertTrue(h.bSnapshotEn);
		assertEquals(1 << 2, h.dwSnapshot[0]);
	}

	@Test
	public void localAlarmInputSavedAndReadBack() {
		AlarmMotionActivity a = open(23, AlarmMotionActivity.class);
		channels(a, R.id.alarm_channel_layout, 2);
		assertEquals("Alarm input 03", text(a, R.id.alarm_channel));
		tap(a.findViewById(R.id.alarm_startup_layout));
		tap(a.findViewById(R.id.alarm_detail_layout));
		tap(a.findViewById(R.id.alarm_sensor_layout));
		delay(a, R.id.alarm_dejitter_layout, 25);
		tap(a.findViewById(R.id.alarm_detail_layout));
		editLinks(a);

		CFG_ALARMIN_INFO in = config(37777, "admin123", "Alarm", 2, new CFG_ALARMIN_INFO());
		assertFalse(in.bEnable);
		assertEquals(1, in.nAlarmType);
		assertEquals(25, in.stuEventHandler.nEventLatch);
		assertLinks(in.stuEventHandler, in.stuTimeSection);
		assertTrue("input 1 keeps its own", config(37777, "admin123", "Alarm", 0, new CFG_ALARMIN_INFO()).bEnable);
	}

	@Test
	public void networkAlarmSavedAndReadBack() {
		AlarmNetActivity a = open(24, AlarmNetActivity.class);
		tap(a.findViewById(R.id.alarm_startup_layout));
		editLinks(a);
		CFG_NETALARMIN_INFO in = config(37777, "admin123", "NetAlarm", 0, new CFG_NETALARMIN_INFO());
		assertTrue(in.bEnable);
		assertLinks(in.stuEventHandler, in.stuTimeSection);
	}

	@Test
	public void cameraExternalAlarmSavedAndReadBack() {
		AlarmIpcOutsideActivity a = open(25, AlarmIpcOutsideActivity.class);
		tap(a.findViewById(R.id.alarm_startup_layout));
		editLinks(a);
		CFG_EXALARMINPUT_INFO in = config(37777, "admin123", "ExAlarm", 0, new CFG_EXALARMINPUT_INFO());
		assertFalse(in.stuAlarmIn.bEnable);
		assertLinks(in.stuAlarmIn.stuEventHandler, in.stuAlarmIn.stuEventHandler.stuTimeSection.stuTimeSection);
	}

	@Test
	public void cameraOfflineAlarmSavedAndReadBack() {
		AlarmIpcOutlineActivity a = open(26, AlarmIpcOutlineActivity.class);
		tap(a.findViewById(R.id.alarm_startup_layout));
		editLinks(a);
		CFG_NET_MONITOR_ABORT_INFO in = config(37777, "admin123", "NetMonitorAbort", 0, new CFG_NET_MONITOR_ABORT_INFO());
		assertTrue(in.bEnable);
		assertLinks(in.stuEventHandler, in.stuEventHandler.stuTimeSection.stuTimeSection);
	}
}
