package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.config;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.pick;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.android.direct.cctv.remoteconfig.motiondetect.DetectAreaActivity;
import com.mm.android.direct.cctv.remoteconfig.motiondetect.MotionDetectConfigActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.ChannelChooseActivity;
import com.mm.android.direct.gdmssphone.DelaySettingActivity;
import com.mm.android.direct.gdmssphone.DetectSettingActivity;
import com.mm.android.direct.gdmssphone.WeekdayChooseActivity;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Motion detection of a channel, from the remote-config menu's item 11. */
@RunWith(RobolectricTestRunner.class)
public class MotionDetectTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void delay(android.app.Activity a, int row, int value) {
		tap(a.findViewById(row));
		pick(a, DelaySettingActivity.class, d -> {
			SeekBar seek = (SeekBar) d.findViewById(R.id.seek);
			seek.setProgress(value - d.getIntent().getIntExtra("min", 0));
			d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		});
	}

	static void channels(android.app.Activity a, int row, int... positions) {
		tap(a.findViewById(row));
		pick(a, ChannelChooseActivity.class, c -> {
			for (int p : positions) {
				shadowOf((ListView) c.findViewById(R.id.list)).performItemClick(p);
			}
			if (c.getIntent().getIntExtra("type", 0) != 100) {
				c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			}
		});
	}

	/** Switches off the first period of Sunday in the weekly schedule picker. */
	static void sundayOff(android.app.Activity a, int row) {
		tap(a.findViewById(row));
		pick(a, DetectSettingActivity.class, d -> {
			tap(d.findViewById(R.id.detect_time1_check));
			tap(d.findViewById(R.id.title_right_image));
		});
	}

	private static void drag(View v, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	static MotionDetectConfigActivity open(int item) {
		TeleConfigListActivity menu = TeleConfigListTest.open(RemoteDevices.nvr());
		TeleConfigListTest.click(menu, 1);
		TeleConfigListTest.click(menu, item);
		return next(menu, MotionDetectConfigActivity.class);
	}

	@Test
	public void editedMotionDetectionSavedAndReadBack() {
		MotionDetectConfigActivity a = open(11);
		assertTrue(a.findViewById(R.id.enable_btn).isSelected());
		assertEquals("10s", text(a, R.id.dejitter_time));
		tap(a.findViewById(R.id.more_config_btn_layout));
		assertTrue(a.findViewById(R.id.more_config_layout).isShown());

		tap(a.findViewById(R.id.motion_enable_layout));
		sundayOff(a, R.id.detect_time_layout);
		delay(a, R.id.dejitter_layout, 30);
		delay(a, R.id.level_layout, 5);
		assertEquals("30s", text(a, R.id.dejitter_time));
		assertEquals("5", text(a, R.id.level_text));

		tap(a.findViewById(R.id.region_layout));
		pick(a, DetectAreaActivity.class, area -> {
			PlayWindow video = (PlayWindow) area.findViewById(R.id.playwindow);
			long end = System.currentTimeMillis() + 10000;
			while (!video.isStreamPlayed(0) && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				SystemClock.sleep(20);
			}
			assertTrue("the channel plays under the grid", video.isStreamPlayed(0));
			View grid = area.findViewById(R.id.motion_areaView);
			tap(area.findViewById(R.id.motion_delete));
			drag(grid, 1, 1, grid.getWidth() / 2f - 1, grid.getHeight() / 2f - 1);
			tap(area.findViewById(R.id.title_left_image));
		});

		tap(a.findViewById(R.id.record_enable_layout));
		channels(a, R.id.record_channel_layout, 2);
		delay(a, R.id.record_time_layout, 60);
		tap(a.findViewById(R.id.alarmout_enable_layout));
		channels(a, R.id.alarmout_channel_layout, 1);
		delay(a, R.id.alarmout_time_layout, 20);
		tap(a.findViewById(R.id.snapt_layout));
		channels(a, R.id.alarm_alarmout_snap_channel_choose_layout, 3);
		assertEquals("Door Station ", text(a, R.id.snap_channel));

		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_save_cfg_success), ShadowToast.getTextOfLatestToast());

		CFG_MOTION_INFO m = config(37777, "admin123", "MotionDetect", 0, new CFG_MOTION_INFO());
		assertFalse(m.bEnable);
		assertEquals(0, m.stuTimeSection[0][0].dwRecordMask);
		assertEquals(1, m.stuTimeSection[1][0].dwRecordMask);
		assertEquals(30, m.stuEventHandler.nEventLatch);
		assertEquals(5, m.nSenseLevel);
		assertEquals(0, m.byRegion[0][0]);
		assertEquals(1, m.byRegion[17][21]);
		assertFalse(m.stuEventHandler.bRecordEnable);
		assertEquals(1 | 1 << 2, m.stuEventHandler.dwRecordMask[0]);
		assertEquals(60, m.stuEventHandler.nRecordLatch);
		assertTrue(m.stuEventHandler.bAlarmOutEn);
		assertEquals(1 << 1, m.stuEventHandler.dwAlarmOutMask[0]);
		assertEquals(20, m.stuEventHandler.nAlarmOutLatch);
		assertTrue(m.stuEventHandler.bSnapshotEn);
		assertEquals(1 << 3, m.stuEventHandler.dwSnapshot[0]);
	}

	@Test
	public void anotherChannelIsReadFromTheDevice() {
		MotionDetectConfigActivity a = open(11);
		channels(a, R.id.channel_choose_layout, 2);
		assertEquals("Garage", text(a, R.id.channel_choose_text));
		assertFalse("Garage has no motion records, so no motion detection", a.findViewById(R.id.enable_btn).isSelected());
		assertEquals("Garage", text(a, R.id.record_channel_text));
	}

	@Test
	public void userWithoutTheConfigRightIsToldAndNothingChanges() {
		DeviceInfo guest = RemoteDevices.save("Home NVR", "37777", "guest123", "Front Door", "Garden", "Garage", "Door Station");
		guest.setUsername("guest");
		DeviceDao.getInstance().updateDevice(guest);
		TeleConfigListActivity menu = TeleConfigListTest.open(guest);
		TeleConfigListTest.click(menu, 1);
		TeleConfigListTest.click(menu, 11);
		MotionDetectConfigActivity a = next(menu, MotionDetectConfigActivity.class);
		tap(a.findViewById(R.id.motion_enable_layout));
		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_no_permission) + "," + ErrorMessageUtil.getErrorMessage(20004, a),
				ShadowToast.getTextOfLatestToast());
		assertTrue(config(37777, "admin123", "MotionDetect", 0, new CFG_MOTION_INFO()).bEnable);
	}

	@Test
	public void sundayEditKeptWhenAnotherDayIsPickedBeforeSaving() {
		MotionDetectConfigActivity a = open(11);
		tap(a.findViewById(R.id.more_config_btn_layout));
		tap(a.findViewById(R.id.detect_time_layout));
		pick(a, DetectSettingActivity.class, d -> {
			tap(d.findViewById(R.id.detect_time1_check));
			tap(d.findViewById(R.id.detect_date_layout));
			pick(d, WeekdayChooseActivity.class, days -> shadowOf((ListView) days.findViewById(R.id.list)).performItemClick(1));
			assertEquals("Mon", text(d, R.id.detect_date));
			tap(d.findViewById(R.id.title_right_image));
		});
		tap(a.findViewById(R.id.title_right_image));
		CFG_MOTION_INFO m = config(37777, "admin123", "MotionDetect", 0, new CFG_MOTION_INFO());
		assertEquals("Sunday's first period stays off", 0, m.stuTimeSection[0][0].dwRecordMask);
		assertEquals(1, m.stuTimeSection[1][0].dwRecordMask);
	}
}
