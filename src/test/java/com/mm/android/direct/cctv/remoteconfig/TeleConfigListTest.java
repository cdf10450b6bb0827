package com.mm.android.direct.cctv.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.gdmssphone.ListElement;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The remote-config menu of a device, as the device manager's popup opens it (extra "id"). */
@RunWith(RobolectricTestRunner.class)
public class TeleConfigListTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static TeleConfigListActivity open(DeviceInfo device) {
		TeleConfigListActivity a = Robolectric.buildActivity(TeleConfigListActivity.class,
				new Intent().putExtra("id", device.getId())).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static List<String> names(TeleConfigListActivity a) {
		ListView list = a.getListView();
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<String>();
		for (ListElement e : a.visibleItems) {
			names.add(e.getId() + " " + e.getName());
		}
		return names;
	}

	static void click(TeleConfigListActivity a, int id) {
		for (int i = 0; i < a.visibleItems.size(); i++) {
			if (a.visibleItems.get(i).getId() == id) {
				shadowOf(a.getListView()).performItemClick(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no item " + id + " in " + names(a));
	}

	@Test
	public void menuListsTheGroupsAndTheAlarmItemsTheDeviceHas() {
		TeleConfigListActivity nvr = open(RemoteDevices.nvr());
		assertEquals("[1 Video detection, 2 Alarm, 3 Encode, 4 Storage, 5 Account]", names(nvr).toString());
		click(nvr, 2);
		assertEquals("[1 Video detection, 2 Alarm, 23 Local alarm, 24 Network alarm, 25 IPC external alarm, "
				+ "26 IPC offline alarm, 3 Encode, 4 Storage, 5 Account]", names(nvr).toString());
		click(nvr, 2);
		click(nvr, 1);
		assertEquals("[1 Video detection, 11 Motion detection, 12 Tampering, 2 Alarm, 3 Encode, 4 Storage, 5 Account]",
				names(nvr).toString());

		TeleConfigListActivity ipc = open(RemoteDevices.ipc());
		click(ipc, 2);
		assertEquals("22 Fill light", names(ipc).get(2));

		TeleConfigListActivity door = open(RemoteDevices.doorStation());
		assertEquals("[1 Video detection, 3 Encode, 4 Storage, 5 Account]", names(door).toString());
	}

	@Test
	public void deviceThatRefusesTheLoginIsReportedAndTheMenuCloses() {
		TeleConfigListActivity menu = open(RemoteDevices.save("Home NVR", "37777", "wrong", "Front Door"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(ErrorMessageUtil.getErrorMessage(INetSDK.ERR_LOGIN_PASSWORD, menu), shadowOf(dialog).getMessage().toString());
		RemoteDevices.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(menu.isFinishing());
	}
}
