package com.mm.android.direct.alarm;

import static com.mm.android.direct.alarm.AlarmBoxes.SERIAL;
import static com.mm.android.direct.alarm.AlarmBoxes.assertShownParts;
import static com.mm.android.direct.alarm.AlarmBoxes.clickMenu;
import static com.mm.android.direct.alarm.AlarmBoxes.device;
import static com.mm.android.direct.alarm.AlarmBoxes.openModule;
import static com.mm.android.direct.alarm.AlarmBoxes.partList;
import static com.mm.android.direct.alarm.AlarmBoxes.saveBox;
import static com.mm.android.direct.alarm.AlarmBoxes.shownPart;
import static com.mm.android.direct.alarm.AlarmBoxes.text;
import static com.mm.android.direct.alarm.AlarmBoxes.waitForParts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.ExitTrap;
import com.mm.android.direct.alarm.box.AlarmBoxFragment;
import com.mm.android.direct.alarm.box.AlarmDeviceListActivity;
import com.mm.android.direct.alarm.boxmanager.AddAlarmBoxActivity;
import com.mm.android.direct.alarm.boxmanager.BoxManagerFragment;
import com.mm.android.direct.alarm.eventmanager.EventMessageFragment;
import com.mm.android.direct.cctv.localfile.LocalFileFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBox;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Jobs 1-3 of the alarm module: its side menu and exit, the box's parts on page 1, the box page 1 shows. */
@RunWith(RobolectricTestRunner.class)
public class AlarmModuleTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	@Test
	public void sideMenuShowsTheFourPagesAndExitLogsOutAllDevices() throws Exception {
		int boxId = saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		assertTrue(activity.createdFragment instanceof AlarmBoxFragment);
		assertEquals("Home box", text(activity, R.id.title_center));
		String[] titles = new String[4];
		for (int i = 0; i < 4; i++) {
			titles[i] = ((MenuItem) activity.menuAdapter.getChild(0, i)).title;
		}
		assertEquals(Arrays.asList("Alarm box", "Device manager", "Messages", "Local files"), Arrays.asList(titles));

		clickMenu(activity, 1);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof BoxManagerFragment);
		assertEquals("Device manager", text(activity, R.id.title_center));
		clickMenu(activity, 2);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof EventMessageFragment);
		clickMenu(activity, 3);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LocalFileFragment);
		assertEquals(View.GONE, activity.titleBar.getVisibility());
		clickMenu(activity, 0);
		assertEquals(View.VISIBLE, activity.titleBar.getVisibility());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AlarmBoxFragment);

		waitForParts(activity);
		assertNotNull(LoginManager.instance().getLoginHandleById(String.valueOf(boxId)));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		ExitTrap.assertExits(0, () -> {
			exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		});
		assertNull(LoginManager.instance().getLoginHandleById(String.valueOf(boxId)));
		assertNull(AlarmActivity.instance);
	}

	@Test
	public void pageOneShowsThePartsWithTheirStatesAsGridAndListAndRefreshes() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		assertShownParts(activity, "Zone 1: Online", "Zone 2: Online", "Infrared detector: Online", "Door contact: Offline",
				"Smoke detector: Online", "Remote control: Online", "Siren: Offline", "Smart lock: Online");
		assertEquals(View.VISIBLE, shownPart(activity, "Smoke detector").findViewById(R.id.state_tagimg).getVisibility());
		assertEquals(View.VISIBLE, shownPart(activity, "Siren").findViewById(R.id.state_tagimg).getVisibility());
		assertEquals(View.INVISIBLE, shownPart(activity, "Zone 1").findViewById(R.id.state_tagimg).getVisibility());
		assertEquals("Disarm", text(activity, R.id.alarm_box_state_text));

		activity.findViewById(R.id.alarm_box_view_mode).performClick();
		assertNotNull(partList(activity).getChildAt(0).findViewById(R.id.state_tagimg1));
		assertEquals(View.VISIBLE, shownPart(activity, "Smoke detector").findViewById(R.id.state_tagimg1).getVisibility());
		assertEquals(View.GONE, shownPart(activity, "Zone 1").findViewById(R.id.state_tagimg1).getVisibility());

		device().parts.removeIf(p -> p.serial.equals("SIREN00106"));
		device().part("DOOR000102").armed = true;
		device().armed = true;
		device().scene = 1;
		pull(activity.findViewById(R.id.alarm_box_refresh));
		waitForParts(activity);
		assertShownParts(activity, "Zone 1: Online", "Zone 2: Online", "Infrared detector: Online", "Door contact: Online",
				"Smoke detector: Online", "Remote control: Online", "Smart lock: Online");
		assertEquals("Away", text(activity, R.id.alarm_box_state_text));
	}

	/** A finger pulling the list down. */
	private static void pull(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 420; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
	}

	@Test
	public void theBoxPickedInTheListIsShownOnPageOne() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		saveBox("Garage box", "5J0F7A8PAZ00099", "garage123");
		AlarmActivity activity = openModule().get();
		assertEquals("Home box", text(activity, R.id.title_center));

		activity.findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(110, pick.requestCode);
		AlarmDeviceListActivity list = Robolectric.buildActivity(AlarmDeviceListActivity.class, pick.intent).setup().get();
		ListView boxes = (ListView) list.findViewById(R.id.list_tree);
		assertEquals(2, boxes.getAdapter().getCount());
		list.findViewById(R.id.device_search_normal).performClick();
		((EditText) list.findViewById(R.id.device_search_search_edit)).setText("Gar");
		assertEquals(1, boxes.getAdapter().getCount());
		list.findViewById(R.id.add_parent).performClick();
		assertEquals(AddAlarmBoxActivity.class.getName(), Shadows.shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
		boxes.performItemClick(boxes.getAdapter().getView(0, null, boxes), 0, 0);
		assertTrue(list.isFinishing());

		Shadows.shadowOf(activity).receiveResult(pick.intent, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals("Garage box", text(activity, R.id.title_center));
		assertEquals("5J0F7A8PAZ00099", ((AlarmBox) activity.createdFragment.getArguments().getSerializable("alarmBoxInfo")).getIp());
	}
}
