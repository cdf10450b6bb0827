package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.config;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.pick;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TimePicker;

import com.company.NetSDK.CFG_FLASH_LIGHT;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.android.direct.cctv.remoteconfig.flashlight.FlashlightConfigActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DateSettingActivity;
import com.mm.android.direct.gdmssphone.WeekdayChooseActivity;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The fill light's schedule, from the remote-config menu's item 22 (a camera with a fill light). */
@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void daysAndHoursSavedAndReadBack() {
		TeleConfigListActivity menu = TeleConfigListTest.open(RemoteDevices.ipc());
		TeleConfigListTest.click(menu, 2);
		TeleConfigListTest.click(menu, 22);
		FlashlightConfigActivity a = next(menu, FlashlightConfigActivity.class);
		assertEquals("00:00:00-23:59:59", MotionDetectTest.text(a, R.id.time_text));

		tap(a.findViewById(R.id.enable_layout));
		tap(a.findViewById(R.id.date_choose));
		pick(a, WeekdayChooseActivity.class, days -> {
			shadowOf((ListView) days.findViewById(R.id.list)).performItemClick(0);
			shadowOf((ListView) days.findViewById(R.id.list)).performItemClick(6);
			days.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		});
		assertEquals("Mon,Tue,Wed,Thu,Fri,", MotionDetectTest.text(a, R.id.date_text));
		tap(a.findViewById(R.id.time_choose));
		pick(a, DateSettingActivity.class, time -> {
			((TimePicker) time.findViewById(R.id.timePicker)).setCurrentHour(18);
			((TimePicker) time.findViewById(R.id.timePicker)).setCurrentMinute(0);
			((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentHour(23);
			((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentMinute(30);
			tap(time.findViewById(R.id.date_ok));
		});
		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_save_cfg_success), ShadowToast.getTextOfLatestToast());

		CFG_FLASH_LIGHT f = config(37778, "ipc12345", "FlashLight", 0, new CFG_FLASH_LIGHT());
		assertTrue(f.bEnable);
		assertEquals(0, f.stuTimeSection[0][0].dwRecordMask);
		assertEquals(0, f.stuTimeSection[6][0].dwRecordMask);
		CFG_TIME_SECTION monday = f.stuTimeSection[1][0];
		assertEquals(1, monday.dwRecordMask);
		assertEquals("18:00-23:30", monday.nBeginHour + ":" + String.format("%02d", monday.nBeginMin) + "-" + monday.nEndHour + ":" + monday.nEndMin);
	}
}
