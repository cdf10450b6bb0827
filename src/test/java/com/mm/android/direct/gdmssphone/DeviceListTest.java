package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.DeviceTypeActivity;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The device/channel tree that picks channels for the live view and the e-map. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

	private static int channel(DeviceInfo device, int num) {
		return ChannelDao.getInstance().getChannel(device.getId(), num).getId();
	}

	private static DeviceListActivity open(ArrayList<Integer> openChannels, String type, String source) {
		Intent intent = new Intent().putIntegerArrayListExtra("openChannels", openChannels).putExtra("type", type).putExtra("source", source);
		return Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get();
	}

	private static List<String> rows(DeviceListActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list_tree);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.device_item_desc)).getText().toString());
		}
		return rows;
	}

	private static void clickRow(DeviceListActivity activity, String name) throws InterruptedException {
		Runs.pause();
		shadowOf((ListView) activity.findViewById(R.id.list_tree)).performItemClick(rows(activity).indexOf(name));
	}

	private static void checkRow(DeviceListActivity activity, String name) {
		ListView list = (ListView) activity.findViewById(R.id.list_tree);
		list.getAdapter().getView(rows(activity).indexOf(name), null, list).findViewById(R.id.device_arrow).performClick();
	}

	@Test
	public void pickSeveralChannelsSearchAndAddADevice() throws Exception {
		DeviceInfo nvr = PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door", "Garden");
		PushReceiveTest.saveCctvDevice("uid-ipc", "Yard IPC", "Yard");
		ChannelGroup entrance = new ChannelGroup();
		entrance.setName("Entrance");
		ChannelGroupDao.getInstance().insertWithChannels(entrance, List.of(channel(nvr, 0)));

		DeviceListActivity activity = open(new ArrayList<Integer>(List.of(channel(nvr, 1))), "multiopen", "live");
		String favorites = activity.getString(R.string.fun_favorite);
		String devices = activity.getString(R.string.fun_device);
		assertEquals(List.of(favorites, "Entrance", devices, "Demo", "Home NVR", "Yard IPC"), rows(activity));

		clickRow(activity, "Home NVR");
		assertEquals(List.of(favorites, "Entrance", devices, "Demo", "Home NVR", "Front Door", "Garden", "Yard IPC"), rows(activity));
		clickRow(activity, "Front Door");
		assertEquals(List.of(channel(nvr, 0), channel(nvr, 1)), activity.getOpenChannels());
		clickRow(activity, "Entrance");
		clickRow(activity, "Front Door");
		assertEquals(List.of(channel(nvr, 1)), activity.getOpenChannels());
		checkRow(activity, "Home NVR");
		assertEquals(List.of(channel(nvr, 0), channel(nvr, 1)), activity.getOpenChannels());

		// search by device name, cancel brings the tree back
		activity.findViewById(R.id.device_search_normal).performClick();
		((EditText) activity.findViewById(R.id.device_search_search_edit)).setText("Yard");
		assertEquals(List.of(devices, "Yard IPC"), rows(activity));
		activity.findViewById(R.id.device_search_cancel).performClick();
		assertEquals(favorites, rows(activity).get(0));

		// add a device: the device type screen; a device added and logged in comes back with its channels
		activity.findViewById(R.id.add_parent).performClick();
		ShadowActivity.IntentForResult add = LauncherTest.nextForResult(activity);
		assertEquals(DeviceTypeActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(100, add.requestCode);
		Intent added = new Intent().putIntegerArrayListExtra("gIds", new ArrayList<Integer>(List.of(channel(nvr, 0))));
		shadowOf(activity).receiveResult(add.intent, 101, added);
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		activity = open(new ArrayList<Integer>(), "multiopen", "live");
		clickRow(activity, "Home NVR");
		clickRow(activity, "Garden");
		activity.findViewById(R.id.start_parent).performClick();
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(activity).getResultCode());
		assertEquals(List.of(channel(nvr, 1)), shadowOf(activity).getResultIntent().getIntegerArrayListExtra("gIds"));
	}

	@Test
	public void atMost256Channels() {
		String[] many = new String[200];
		String[] more = new String[57];
		java.util.Arrays.fill(many, "cam");
		java.util.Arrays.fill(more, "cam");
		PushReceiveTest.saveCctvDevice("uid-a", "Big NVR", many);
		PushReceiveTest.saveCctvDevice("uid-b", "Second NVR", more);
		DeviceListActivity activity = open(new ArrayList<Integer>(), "multiopen", "live");
		checkRow(activity, "Big NVR");
		assertEquals(200, activity.getOpenChannels().size());
		checkRow(activity, "Second NVR");
		assertEquals(activity.getString(R.string.preview_atmost_open_max_camera), ShadowToast.getTextOfLatestToast());
		assertEquals(200, activity.getOpenChannels().size());
	}

	@Test
	public void oneChannelForTheEmap() throws Exception {
		DeviceInfo nvr = PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door", "Garden");
		DeviceListActivity activity = open(new ArrayList<Integer>(List.of(channel(nvr, 0))), "emap", "emap");
		clickRow(activity, "Home NVR");
		clickRow(activity, "Front Door");
		assertEquals(activity.getString(R.string.emap_chn_already_bind), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(activity.isFinishing());
		clickRow(activity, "Garden");
		Intent picked = shadowOf(activity).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(channel(nvr, 1), picked.getIntExtra("channelId", -1));
		assertEquals("Garden", picked.getStringExtra("channelName"));
		assertEquals("Home NVR", picked.getStringExtra("deviceName"));
	}
}
