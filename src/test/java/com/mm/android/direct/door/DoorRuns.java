package com.mm.android.direct.door;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.uc.PlayWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.util.UUID;

/** What the door tests do as a user would: the door station of stubs/netsdk-devices.json, waits, dialogs. */
final class DoorRuns {

	/** The door station of stubs/netsdk-devices.json. */
	static SimSettings.Device vto() {
		return SimSettings.find("127.0.0.1", 37779);
	}


	/** Lets background work and what it posts to the UI run (and the app's fast-click guard pass). */
	static void settle() throws Exception {
		for (int i = 0; i < 45; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	/** Saves the door station as the edit screen does (push off unless asked). */
	static ExtendedDeviceInfo saveDoor(String name, String uid, int push) {
		ExtendedDeviceInfo door = new ExtendedDeviceInfo();
		door.setType(1);
		door.setDeviceName(name);
		door.setIp("127.0.0.1");
		door.setPort("37779");
		door.setUsername("admin");
		door.setPassword("vto12345");
		door.setDeviceType(3);
		door.setUid(uid == null ? UUID.randomUUID().toString() : uid);
		door.setLevel(push);
		DeviceDao.getInstance().insertDevice(door);
		return (ExtendedDeviceInfo) DeviceDao.getInstance().findById(DatabaseHelper.getInstance().getSequence("devices"));
	}

	/** The phone's Google push registration, as the push service left it. */
	static void registered() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.c2dm", 0).edit()
				.putString("dm_registration", "REG-1").putLong("time", System.currentTimeMillis()).commit();
	}

	static void sdCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
	}

	static DoorActivity openModule() {
		return Robolectric.buildActivity(DoorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoorActivity.class))
				.setup().get();
	}

	static PlayWindow playWindow(android.app.Activity activity) {
		return (PlayWindow) activity.findViewById(R.id.playwindow);
	}

	/** Live view page: the title's device list, tap the device, then its channel; the window plays it. */
	static PlayWindow pickDevice(DoorActivity door) throws Exception {
		door.findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult list = shadowOf(door).getNextStartedActivityForResult();
		DoorDeviceListActivity picker = Robolectric.buildActivity(DoorDeviceListActivity.class, list.intent).setup().get();
		ListView rows = (ListView) picker.findViewById(R.id.list_tree);
		settle();
		rows.performItemClick(null, 1, 0);
		settle();
		rows.performItemClick(null, 2, 0);
		assertEquals(-1, shadowOf(picker).getResultCode());
		shadowOf(door).receiveResult(list.intent, -1, shadowOf(picker).getResultIntent());
		final PlayWindow window = playWindow(door);
		waitFor("the door station's video", () -> window.isStreamPlayed(0));
		return window;
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void confirm() throws Exception {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}
}
