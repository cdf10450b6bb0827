package com.mm.android.direct.alarm;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.alarm.AlarmBoxes.SERIAL;
import static com.mm.android.direct.alarm.AlarmBoxes.clickMenu;
import static com.mm.android.direct.alarm.AlarmBoxes.device;
import static com.mm.android.direct.alarm.AlarmBoxes.openModule;
import static com.mm.android.direct.alarm.AlarmBoxes.saveBox;
import static com.mm.android.direct.alarm.AlarmBoxes.shownParts;
import static com.mm.android.direct.alarm.AlarmBoxes.text;
import static com.mm.android.direct.alarm.AlarmBoxes.waitForParts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.company.NetSDK.PushSubscription;
import com.mm.android.direct.alarm.boxmanager.AddAlarmBoxActivity;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxDetailActivity;
import com.mm.android.direct.cctv.devicemanager.QRCodeActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.DeviceJsonCodec;
import com.mm.c.codec.SecretCodec;
import com.mm.device.AlarmPartDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Jobs 8 and 9: the box manager (page 2) and adding a box by serial number. */
@RunWith(RobolectricTestRunner.class)
public class AlarmBoxManagerTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.c2dm", 0).edit()
				.putString("dm_registration", "REG-1").putLong("time", System.currentTimeMillis()).commit();
	}

	/** The boxes page 2 lists (the list's first row is its pull-to-refresh header). */
	private static ListView boxList(AlarmActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.alarmBox_list);
		list.measure(0, 0);
		list.layout(0, 0, 320, 2000);
		return list;
	}

	private static View row(ListView list, int index) {
		return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private static List<String> names(ListView list) {
		String[] names = new String[list.getAdapter().getCount() - list.getHeaderViewsCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = text(row(list, i), R.id.alarmbox_item_desc);
		}
		return Arrays.asList(names);
	}

	/** Types the box's details into AlarmBoxDetailActivity and taps "connect". */
	private static void connect(AlarmBoxDetailActivity detail, String name, String serial, String password) {
		((EditText) detail.findViewById(R.id.alarmbox_edit_name)).setText(name);
		((EditText) detail.findViewById(R.id.alarmbox_edit_serial)).setText(serial);
		((EditText) detail.findViewById(R.id.alarmbox_edit_password)).setText(password);
		detail.findViewById(R.id.preview_btn).performClick();
	}

	@Test
	public void addsABoxBySerialSubscribesItsPushAndShowsIt() throws Exception {
		AlarmActivity activity = openModuleWithoutBox();
		clickMenu(activity, 1);
		activity.findViewById(R.id.title_right_image).performClick();
		AddAlarmBoxActivity add = Robolectric.buildActivity(AddAlarmBoxActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		add.findViewById(R.id.alarmbox_type_p2p).performClick();
		ShadowActivity.IntentForResult started = Shadows.shadowOf(add).getNextStartedActivityForResult();
		Shadows.shadowOf(add).getNextStartedActivity();
		final AlarmBoxDetailActivity detail = Robolectric.buildActivity(AlarmBoxDetailActivity.class, started.intent).setup().get();
		assertEquals("admin", text(detail.getWindow().getDecorView(), R.id.alarmbox_edit_user_name));
		assertTrue(detail.findViewById(R.id.alarmbox_check).isSelected());
		connect(detail, "Home box", "5j0f7a8paz00004", "alarm123");
		final Intent[] opened = new Intent[1];
		waitFor("the module opened on the new box", () -> (opened[0] = Shadows.shadowOf(detail).getNextStartedActivity()) != null);

		DeviceInfo box = DeviceDao.getInstance().listByType(2).get(0);
		assertEquals(SERIAL, box.getIp());
		assertEquals("Home box", box.getDeviceName());
		assertTrue(box.isAlarm());
		assertNotNull(device().pushes.get("REG-1"));
		assertTrue(device().log.toString(), device().log.contains("set NTP#-1"));
		assertEquals(8, AlarmPartDao.getInstance().listPartsByBox(SERIAL).size());
		assertEquals(box.getId(), opened[0].getIntExtra("box_id", -1));

		Shadows.shadowOf(activity).clearNextStartedActivities();
		activity.onNewIntent(opened[0]);
		waitForParts(activity);
		assertEquals("Home box", text(activity, R.id.title_center));
		assertEquals(8, shownParts(activity).size());

		// the same serial again is refused
		AlarmBoxDetailActivity again = Robolectric.buildActivity(AlarmBoxDetailActivity.class, started.intent).setup().get();
		connect(again, "Second box", SERIAL, "alarm123");
		assertEquals("The device already exists", ((EditText) again.findViewById(R.id.alarmbox_edit_serial)).getError().toString().trim());
		assertEquals(1, DeviceDao.getInstance().listByType(2).size());
		assertEquals("Home box", DeviceDao.getInstance().listByType(2).get(0).getDeviceName());
	}

	@Test
	public void withoutBoxesPageTwoOffersToAddOne() throws Exception {
		AlarmActivity activity = openModuleWithoutBox();
		clickMenu(activity, 1);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.alarmbox_no_info).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.alarmBox_list).getVisibility());
		activity.findViewById(R.id.add_btn).performClick();
		assertEquals(AddAlarmBoxActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	private static AlarmActivity openModuleWithoutBox() {
		AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void boxManagerSearchesEditsExportsAndDeletesAfterThePushIsCancelled() throws Exception {
		int home = saveBox("Home box", SERIAL, "alarm123");
		saveBox("Garage box", "5J0F7A8PAZ00099", "garage123");
		device().pushes.put("REG-1", new PushSubscription());
		DeviceInfo subscribed = DeviceDao.getInstance().findById(home);
		subscribed.setAlarm(true);
		DeviceDao.getInstance().updateDevice(subscribed);
		AlarmActivity activity = openModule().get();
		clickMenu(activity, 1);
		ListView list = boxList(activity);
		assertEquals(Arrays.asList("Home box", "Garage box"), names(list));

		activity.findViewById(R.id.device_search_normal).performClick();
		((EditText) activity.findViewById(R.id.device_search_search_edit)).setText("gar");
		assertEquals(Arrays.asList("Garage box"), names(boxList(activity)));
		activity.findViewById(R.id.device_search_cancel).performClick();
		list = boxList(activity);
		assertEquals(2, names(list).size());

		row(list, 0).findViewById(R.id.top_content).performClick();
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.action_content).getVisibility());
		row(list, 0).findViewById(R.id.alarmbox_edit).performClick();
		Intent edit = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(AlarmBoxDetailActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(home, edit.getIntExtra("id", -1));
		assertEquals(0, edit.getIntExtra("action", -1));
		AlarmBoxDetailActivity detail = Robolectric.buildActivity(AlarmBoxDetailActivity.class, edit).setup().get();
		assertEquals("Home box", text(detail.getWindow().getDecorView(), R.id.alarmbox_edit_name));
		assertEquals(SERIAL, text(detail.getWindow().getDecorView(), R.id.alarmbox_edit_serial));
		// only the password edited (the box's was changed), push on: the new one logs in and is kept
		device().user("admin").password = "alarm456";
		connect(detail, "Home box", SERIAL, "alarm456");
		waitFor("the module opened on the box", () -> Shadows.shadowOf(detail).getNextStartedActivity() != null);
		assertEquals("alarm456", DeviceDao.getInstance().findById(home).getPassword());

		// delete: the box's push is cancelled on the box first, then the box and its parts go
		row(list, 0).findViewById(R.id.alarmbox_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final ListView boxes = list;
		waitFor("the box deleted", () -> boxes.getAdapter().getCount() - boxes.getHeaderViewsCount() == 1);
		assertNull(device().pushes.get("REG-1"));
		assertNull(DeviceDao.getInstance().findById(home));
		assertTrue(AlarmPartDao.getInstance().listPartsByBox(SERIAL).isEmpty());
		assertEquals(Arrays.asList("Garage box"), names(boxList(activity)));

		// a device card of the boxes picked
		activity.findViewById(R.id.create_card).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.alarm_device_card_title).getVisibility());
		list = boxList(activity);
		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		activity.findViewById(R.id.create_card).performClick();
		Intent card = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(QRCodeActivity.class.getName(), card.getComponent().getClassName());
		String json = new String(DeviceJsonCodec.gunzipBytes(SecretCodec.decode(card.getStringExtra("encodeResult"))), "utf-8");
		assertTrue(json, json.contains("5J0F7A8PAZ00099") && json.contains("Garage box"));
	}
}
