package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.channels;
import static com.mm.android.direct.cctv.remoteconfig.MotionDetectTest.text;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.config;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.pick;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TimePicker;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.android.direct.cctv.remoteconfig.recordplan.RecordPlanConfigActivity;
import com.mm.android.direct.cctv.remoteconfig.recordplan.RecordPlanSettingActivity;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DateSettingActivity;
import com.mm.android.direct.gdmssphone.WeekdayChooseActivity;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The record plan of a channel, from the remote-config menu's item 41. */
@RunWith(RobolectricTestRunner.class)
public class RecordPlanTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static RecordPlanConfigActivity open(DeviceInfo device) {
		TeleConfigListActivity menu = TeleConfigListTest.open(device);
		TeleConfigListTest.click(menu, 4);
		TeleConfigListTest.click(menu, 41);
		return next(menu, RecordPlanConfigActivity.class);
	}

	private static String span(CFG_TIME_SECTION t) {
		return t.dwRecordMask + " " + t.nBeginHour + ":" + t.nBeginMin + "-" + t.nEndHour + ":" + t.nEndMin;
	}

	@Test
	public void mondayEditedCopiedToFridaySavedAndReadBack() {
		RecordPlanConfigActivity plan = open(RemoteDevices.nvr());
		channels(plan, R.id.channel_choose_layout, 1);
		assertEquals("Garden", text(plan, R.id.channel_choose_text));
		tap(plan.findViewById(R.id.title_right_image));
		RecordPlanSettingActivity a = next(plan, RecordPlanSettingActivity.class);
		assertEquals("Sun", text(a, R.id.detect_date));
		assertEquals("00:00:00-23:59:59", text(a, R.id.detect_time1));

		tap(a.findViewById(R.id.detect_date_layout));
		pick(a, WeekdayChooseActivity.class, days -> shadowOf((ListView) days.findViewById(R.id.list)).performItemClick(1));
		assertEquals("Mon", text(a, R.id.detect_date));
		tap(a.findViewById(R.id.detect_time2_layout));
		pick(a, DateSettingActivity.class, time -> {
			((TimePicker) time.findViewById(R.id.timePicker)).setCurrentHour(8);
			((TimePicker) time.findViewById(R.id.timePicker)).setCurrentMinute(30);
			((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentHour(17);
			((TimePicker) time.findViewById(R.id.timePicker2)).setCurrentMinute(0);
			tap(time.findViewById(R.id.date_ok));
		});
		assertEquals("08:30:00-17:00:00", text(a, R.id.detect_time2));
		tap(a.findViewById(R.id.time2_motion));
		tap(a.findViewById(R.id.time2_alarm));
		tap(a.findViewById(R.id.detect_copy_layout));
		pick(a, WeekdayChooseActivity.class, days -> {
			shadowOf((ListView) days.findViewById(R.id.list)).performItemClick(5);
			days.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		});
		tap(a.findViewById(R.id.title_right_image));
		assertEquals(a.getString(R.string.common_msg_save_cfg_success), ShadowToast.getTextOfLatestToast());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(plan).receiveResult(shadowOf(plan).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());

		CFG_RECORD_INFO r = config(37777, "admin123", "Record", 1, new CFG_RECORD_INFO());
		assertEquals("normal+motion records of Garden", "5 0:0-23:59", span(r.stuTimeSection[1][0]));
		assertEquals("3 8:30-17:0", span(r.stuTimeSection[1][1]));
		assertEquals("3 8:30-17:0", span(r.stuTimeSection[5][1]));
		assertEquals("0 0:0-0:0", span(r.stuTimeSection[2][1]));
		assertEquals("Front Door keeps its own", "0 0:0-0:0", span(config(37777, "admin123", "Record", 0, new CFG_RECORD_INFO()).stuTimeSection[1][1]));
	}

	@Test
	public void aChannelTheDeviceLacksIsReportedAsNotReadAndCannotBeModified() {
		DeviceInfo five = RemoteDevices.save("Home NVR", "37777", "admin123", "Front Door", "Garden", "Garage", "Door Station", "Gone");
		RecordPlanConfigActivity plan = open(five);
		channels(plan, R.id.channel_choose_layout, 4);
		assertEquals(ErrorMessageUtil.getErrorMessage(20003, plan), ShadowToast.getTextOfLatestToast());
		shadowOf(plan).clearNextStartedActivities();
		tap(plan.findViewById(R.id.title_right_image));
		assertNull(shadowOf(plan).getNextStartedActivity());
	}
}
