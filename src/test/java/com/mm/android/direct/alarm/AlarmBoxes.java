package com.mm.android.direct.alarm;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBox;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** The alarm box of stubs/netsdk-devices.json saved as AlarmBoxDetailActivity saves a P2P box, and the module opened as the hub opens it. */
final class AlarmBoxes {
	static final String SERIAL = "5J0F7A8PAZ00004";

	private AlarmBoxes() {
	}

	static SimSettings.Device device() {
		return SimSettings.findBySerial(SERIAL);
	}

	static int saveBox(String name, String serial, String password) {
		AlarmBox box = new AlarmBox();
		box.setUid(UUID.randomUUID().toString());
		box.setPort("37777");
		box.setType(2);
		box.setDeviceName(name);
		box.setIp(serial);
		box.setDeviceType(0);
		box.setUsername("admin");
		box.setPassword(password);
		DeviceDao.getInstance().insertDevice(box);
		return DatabaseHelper.getInstance().getSequence("devices");
	}

	/** Opens the side menu from the title and taps a page. */
	static void clickMenu(AlarmActivity activity, int child) {
		activity.findViewById(R.id.title_left_image).performClick();
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertTrue(activity.sideMenu.isOpened());
		ExpandableListView menu = (ExpandableListView) activity.menuView.findViewById(R.id.mainmenu_leftmenu);
		int position = menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
		menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, child);
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertFalse(activity.sideMenu.isOpened());
	}


	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens the module as the hub does and waits until page 1 shows the box's parts and arm state. */
	static ActivityController<AlarmActivity> openModule() throws Exception {
		ActivityController<AlarmActivity> module = Robolectric.buildActivity(AlarmActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)).setup();
		waitForParts(module.get());
		return module;
	}

	static void waitForParts(final AlarmActivity activity) throws Exception {
		waitFor("the parts and the arm state", () -> partList(activity).getChildCount() > 0
				&& text(activity, R.id.alarm_box_state_text).length() > 0 && !((SwipeRefreshLayout) activity.findViewById(R.id.alarm_box_refresh)).isRefreshing());
	}

	static String text(AlarmActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static RecyclerView partList(AlarmActivity activity) {
		return (RecyclerView) activity.findViewById(R.id.alarm_box_parts);
	}

	/** "name: state" of each part shown on page 1. */
	static List<String> shownParts(AlarmActivity activity) {
		List<String> parts = new ArrayList<String>();
		RecyclerView list = partList(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			parts.add(text(list.getChildAt(i), R.id.location_text) + ": " + text(list.getChildAt(i), R.id.defend_text));
		}
		return parts;
	}

	/** Waits for page 1 to show these "name: state" rows (the wireless parts' states come by their own query). */
	static void assertShownParts(final AlarmActivity activity, String... rows) throws Exception {
		final List<String> expected = Arrays.asList(rows);
		try {
			waitFor("the parts' states", () -> expected.equals(shownParts(activity)));
		} catch (AssertionError timedOut) {
			assertEquals(expected, shownParts(activity));
		}
	}

	static View shownPart(AlarmActivity activity, String name) {
		RecyclerView list = partList(activity);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.location_text).equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name + " not shown in " + shownParts(activity));
	}
}
