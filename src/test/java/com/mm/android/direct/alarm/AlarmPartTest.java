package com.mm.android.direct.alarm;

import static com.mm.android.direct.Runs.tap;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.alarm.AlarmBoxes.SERIAL;
import static com.mm.android.direct.alarm.AlarmBoxes.device;
import static com.mm.android.direct.alarm.AlarmBoxes.openModule;
import static com.mm.android.direct.alarm.AlarmBoxes.saveBox;
import static com.mm.android.direct.alarm.AlarmBoxes.shownPart;
import static com.mm.android.direct.alarm.AlarmBoxes.shownParts;
import static com.mm.android.direct.alarm.AlarmBoxes.text;
import static com.mm.android.direct.alarm.AlarmBoxes.waitForParts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.mm.android.direct.alarm.box.LinkDeviceListActivity;
import com.mm.android.direct.alarm.box.PartDetailActivity;
import com.mm.android.direct.alarm.part.KeyDisplayActivity;
import com.mm.android.direct.alarm.part.KeyDisplayDetailActivity;
import com.mm.android.direct.alarm.part.KeyManagerActivity;
import com.mm.android.direct.cctv.preview.LivePreviewFragment;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBoxPart;
import com.mm.device.AlarmPartDao;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: a part's detail (rename, alarm bell, linked camera and its preview, delete) and a smart lock's keys. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPartTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	/** Taps a part on page 1 and opens the detail screen it starts. */
	private static PartDetailActivity openPart(AlarmActivity activity, String name, ShadowActivity.IntentForResult[] started) throws Exception {
		tap(shownPart(activity, name));
		started[0] = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		Shadows.shadowOf(activity).getNextStartedActivity();
		final PartDetailActivity detail = Robolectric.buildActivity(PartDetailActivity.class, started[0].intent).setup().get();
		ShadowLooper.idleMainLooper();
		return detail;
	}

	private static AlarmBoxPart storedPart(String serial) {
		return AlarmPartDao.getInstance().findPartBySn(serial);
	}

	@Test
	public void partIsRenamedRingsTheBellLinksACameraPreviewsItAndIsDeleted() throws Exception {
		DeviceInfo nvr = new DeviceInfo();
		nvr.setIp("127.0.0.1");
		nvr.setPort("37777");
		nvr.setUsername("admin");
		nvr.setPassword("admin123");
		nvr.setDeviceName("Home NVR");
		nvr.setChannelCount(4);
		nvr.setDeviceType(3);
		DeviceDao.getInstance().insertDevice(nvr);
		ChannelDao.getInstance().insertChannels(DatabaseHelper.getInstance().getSequence("devices"), new String[] {"Front Door", "Garden"});
		saveBox("Home box", SERIAL, "alarm123");
		ActivityController<AlarmActivity> module = openModule();
		final AlarmActivity activity = module.get();
		device().part("DOOR000102").alarm = false;
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		final PartDetailActivity detail = openPart(activity, "Door contact", started);
		final View bell = detail.findViewById(R.id.part_edit_alarm_enable);
		waitFor("the bell state read from the box", () -> !bell.isSelected());

		tap(bell);
		waitFor("the bell on", () -> bell.isSelected());
		assertTrue(device().part("DOOR000102").alarm);

		tap(detail.findViewById(R.id.link_device_row));
		ShadowActivity.IntentForResult link = Shadows.shadowOf(detail).getNextStartedActivityForResult();
		LinkDeviceListActivity channels = Robolectric.buildActivity(LinkDeviceListActivity.class, link.intent).setup().get();
		ExpandableListView list = (ExpandableListView) channels.findViewById(R.id.link_device_list);
		int group = list.getExpandableListAdapter().getGroupCount() - 1;
		assertEquals("Home NVR", ((DeviceInfo) list.getExpandableListAdapter().getGroup(group)).getDeviceName());
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(group));
		list.expandGroup(group);
		int garden = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1));
		list.performItemClick(list.getExpandableListAdapter().getChildView(group, 1, true, null, list), garden, 1);
		channels.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Shadows.shadowOf(detail).receiveResult(link.intent, Shadows.shadowOf(channels).getResultCode(), Shadows.shadowOf(channels).getResultIntent());
		assertEquals("Garden", text(detail.getWindow().getDecorView(), R.id.part_edit_link_device_value));

		tap(detail.findViewById(R.id.part_edit_link_device_preview));
		ShadowLooper.idleMainLooper();
		assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.part_detail_fragment_content) instanceof LivePreviewFragment);
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertEquals("Garden", text(detail.getWindow().getDecorView(), R.id.part_edit_link_device_value));

		((EditText) detail.findViewById(R.id.part_edit_name)).setText("Back door");
		module.pause();
		tap(detail.findViewById(R.id.title_right_image));
		assertTrue(detail.isFinishing());
		module.resume();
		AlarmBoxPart saved = storedPart("DOOR000102");
		assertEquals("Back door", saved.getSn());
		assertEquals(ChannelDao.getInstance().getChannels(DatabaseHelper.getInstance().getSequence("devices") - 1).get(1).getId(), saved.getAssChannelId());
		assertEquals(4, saved.getChannelId());
		assertEquals(9, saved.getPartType());

		final PartDetailActivity again = openPart(activity, "Back door", started);
		tap(again.findViewById(R.id.part_edit_delete));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the part removed", () -> again.isFinishing());
		assertNull(device().part("DOOR000102"));
		assertNull(storedPart("DOOR000102"));
		assertEquals(152, Shadows.shadowOf(again).getResultCode());
		Shadows.shadowOf(activity).receiveResult(started[0].intent, 152, null);
		waitForParts(activity);
		assertFalse(shownParts(activity).toString(), shownParts(activity).toString().contains("door"));
	}

	@Test
	public void smartLockKeysAreListedByKindAndRenamed() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		final PartDetailActivity detail = openPart(activity, "Smart lock", started);
		tap(detail.findViewById(R.id.set_key_manager_layout));
		final Intent[] next = new Intent[1];
		waitFor("the key manager", () -> (next[0] = Shadows.shadowOf(detail).getNextStartedActivity()) != null);
		KeyManagerActivity manager = Robolectric.buildActivity(KeyManagerActivity.class, next[0]).setup().get();
		assertEquals(View.VISIBLE, manager.findViewById(R.id.alarm_key_manager_code).getVisibility());
		assertEquals(View.VISIBLE, manager.findViewById(R.id.alarm_key_manager_card).getVisibility());
		assertEquals(View.VISIBLE, manager.findViewById(R.id.alarm_key_manager_finger).getVisibility());

		manager.findViewById(R.id.alarm_key_manager_card).performClick();
		ShadowActivity.IntentForResult shown = Shadows.shadowOf(manager).getNextStartedActivityForResult();
		KeyDisplayActivity keys = Robolectric.buildActivity(KeyDisplayActivity.class, shown.intent).setup().get();
		assertEquals("Cards", text(keys.getWindow().getDecorView(), R.id.title_center));
		ListView list = (ListView) keys.findViewById(R.id.alarm_key_display_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Card Bob", text(list.getAdapter().getView(0, null, list), R.id.device_item_desc));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowActivity.IntentForResult edit = Shadows.shadowOf(keys).getNextStartedActivityForResult();
		final KeyDisplayDetailActivity rename = Robolectric.buildActivity(KeyDisplayDetailActivity.class, edit.intent).setup().get();
		((EditText) rename.findViewById(R.id.alarm_key_display_detail_edit)).setText("Bob's card");
		rename.findViewById(R.id.title_right_image).performClick();
		waitFor("the rename", () -> rename.isFinishing());
		assertEquals("Bob's card", device().part("LOCK000105").keys.get(1).name);
		Shadows.shadowOf(keys).receiveResult(edit.intent, Shadows.shadowOf(rename).getResultCode(), Shadows.shadowOf(rename).getResultIntent());
		assertEquals("Bob's card", text(list.getAdapter().getView(0, null, list), R.id.device_item_desc));
	}

	@Test
	public void aLockTheBoxNoLongerKnowsOpensNoKeyList() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		final PartDetailActivity detail = openPart(activity, "Smart lock", new ShadowActivity.IntentForResult[1]);
		device().parts.removeIf(p -> p.serial.equals("LOCK000105"));
		tap(detail.findViewById(R.id.set_key_manager_layout));
		waitFor("the failure", () -> "Get cfg failed".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
	}
}
