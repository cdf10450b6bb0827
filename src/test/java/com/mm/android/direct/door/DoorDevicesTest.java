package com.mm.android.direct.door;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.door.DoorRuns.confirm;
import static com.mm.android.direct.door.DoorRuns.dialog;
import static com.mm.android.direct.door.DoorRuns.openModule;
import static com.mm.android.direct.door.DoorRuns.registered;
import static com.mm.android.direct.door.DoorRuns.saveDoor;
import static com.mm.android.direct.door.DoorRuns.settle;
import static com.mm.android.direct.door.DoorRuns.type;
import static com.mm.android.direct.door.DoorRuns.vto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.google.gson.Gson;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.uc.PlayWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Door devices: add (IP, QR with room, smart config), push on/off, edit and delete in the device manager page. */
@RunWith(RobolectricTestRunner.class)
public class DoorDevicesTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	private static int pushLevel(DeviceInfo door) {
		return ((ExtendedDeviceInfo) DeviceDao.getInstance().findById(door.getId())).getLevel();
	}

	private static ExtendedDeviceInfo onlyDoor() {
		List<DeviceInfo> doors = DeviceDao.getInstance().listByType(1);
		assertEquals(1, doors.size());
		return (ExtendedDeviceInfo) doors.get(0);
	}

	@Test
	public void addByAddressFromTheDeviceListSubscribesAndPlaysIt() throws Exception {
		registered();
		DoorActivity door = openModule();
		door.findViewById(R.id.title_right_image).performClick();
		ShadowActivity.IntentForResult list = shadowOf(door).getNextStartedActivityForResult();
		DoorDeviceListActivity picker = Robolectric.buildActivity(DoorDeviceListActivity.class, list.intent).setup().get();
		picker.findViewById(R.id.add_device).performClick();
		ShadowActivity.IntentForResult how = shadowOf(picker).getNextStartedActivityForResult();
		DoorDeviceConnectTypeActivity types = Robolectric.buildActivity(DoorDeviceConnectTypeActivity.class, how.intent).setup().get();
		types.findViewById(R.id.door_device_connect_type_ip).performClick();
		ShadowActivity.IntentForResult add = shadowOf(types).getNextStartedActivityForResult();
		DoorDeviceDetailActivity detail = Robolectric.buildActivity(DoorDeviceDetailActivity.class, add.intent).setup().get();
		type(detail, R.id.device_edit_name, "Front gate");
		type(detail, R.id.device_edit_address, "127.0.0.1");
		type(detail, R.id.device_edit_port, "37779");
		type(detail, R.id.device_edit_password, "vto12345");
		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the device to be saved", detail::isFinishing);

		ExtendedDeviceInfo saved = onlyDoor();
		assertEquals("Front gate", saved.getDeviceName());
		assertEquals("127.0.0.1", saved.getIp());
		assertEquals("37779", saved.getPort());
		assertEquals("vto12345", saved.getPassword());
		assertEquals(3, saved.getDeviceType());
		assertEquals(1, saved.getLevel());
		assertEquals(saved.getUid(), vto().pushes.get("REG-1").deviceUid);

		// the result goes back down the screens to the live view, which plays the new station
		shadowOf(types).receiveResult(add.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(picker).receiveResult(how.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		shadowOf(door).receiveResult(list.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		final PlayWindow window = DoorRuns.playWindow(door);
		waitFor("the new station's video", () -> window.isStreamPlayed(0));
		assertEquals("Front gate", ((TextView) door.findViewById(R.id.device_title)).getText().toString());
	}

	@Test
	public void qrCodeWithRoomNumberAsksTheStationForItsRoomRule() throws Exception {
		registered();
		Intent p2p = new Intent(RuntimeEnvironment.getApplication(), DoorDeviceDetailActivity.class).putExtra("type", "add").putExtra("deviceType", 0);
		DoorDeviceDetailActivity detail = Robolectric.buildActivity(DoorDeviceDetailActivity.class, p2p).setup().get();
		detail.onTDCodeClick(null);
		ShadowActivity.IntentForResult scan = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(124, scan.requestCode);
		shadowOf(detail).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "7B0D5E6PAJ00003,admin,vto12345,203"));
		waitFor("the room", () -> detail.findViewById(R.id.roomNoRow).getVisibility() == View.VISIBLE);
		// rule 1 with extension index 5: 16 rooms a floor, so room 203 is the 36th
		assertEquals("36", ((TextView) detail.findViewById(R.id.room_no_name)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.password_row).getVisibility());

		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the device to be saved", detail::isFinishing);
		ExtendedDeviceInfo saved = onlyDoor();
		assertEquals("7B0D5E6PAJ00003", saved.getIp());
		assertEquals(0, saved.getDeviceType());
		assertEquals("vto12345", saved.getPassword());
		assertEquals("203", saved.getRemark());
		assertEquals("36", saved.getExtra());

		// a second station scanned in the same run is asked itself: a wrong password is caught, and with no room rule room 212 is the 213th
		SimSettings.get().devices.add(new Gson().fromJson("{\"name\": \"Lobby\", \"port\": 37790, \"serial\": \"7B0D5E6PAJ00005\", \"type\": \"VTO\", "
				+ "\"users\": [{\"name\": \"admin\", \"password\": \"lobby123\"}]}", SimSettings.Device.class));
		DoorDeviceDetailActivity second = Robolectric.buildActivity(DoorDeviceDetailActivity.class, p2p).setup().get();
		second.onTDCodeClick(null);
		scan = shadowOf(second).getNextStartedActivityForResult();
		shadowOf(second).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "7B0D5E6PAJ00005,admin,wrong,212"));
		waitFor("the refusal", () -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(second).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "7B0D5E6PAJ00005,admin,lobby123,212"));
		waitFor("the room", () -> second.findViewById(R.id.roomNoRow).getVisibility() == View.VISIBLE);
		assertEquals("213", ((TextView) second.findViewById(R.id.room_no_name)).getText().toString());
	}

	@Test
	public void smartConfigDeviceIsLoggedInAndHandedToTheLiveView() throws Exception {
		registered();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Intent step3 = new Intent(RuntimeEnvironment.getApplication(), DoorDeviceDetailActivity.class).putExtra("devSN", "7B0D5E6PAJ00003")
				.putExtra("type", "add").putExtra("deviceType", 5);
		DoorDeviceDetailActivity detail = Robolectric.buildActivity(DoorDeviceDetailActivity.class, step3).setup().get();
		type(detail, R.id.device_edit_password, "vto12345");
		detail.findViewById(R.id.next_btn).performClick();
		waitFor("the device to be saved", detail::isFinishing);
		ExtendedDeviceInfo saved = onlyDoor();
		assertEquals(101, shadowOf(detail).getResultCode());
		assertEquals(saved.getId(), shadowOf(detail).getResultIntent().getIntExtra("gIds", -1));
		assertEquals(1, ChannelDao.getInstance().getChannels(saved.getId()).size());
		assertTrue(vto().pushes.containsKey("REG-1"));
	}

	@Test
	public void failedPushSubscriptionTurnsTheSwitchOffInsteadOfSavingAgain() throws Exception {
		Intent ip = new Intent(RuntimeEnvironment.getApplication(), DoorDeviceDetailActivity.class).putExtra("type", "add").putExtra("deviceType", 3);
		DoorDeviceDetailActivity detail = Robolectric.buildActivity(DoorDeviceDetailActivity.class, ip).setup().get();
		type(detail, R.id.device_edit_address, "127.0.0.1");
		type(detail, R.id.device_edit_port, "37779");
		type(detail, R.id.device_edit_password, "vto12345");
		detail.findViewById(R.id.preview_btn).performClick();
		// no registration yet: the app asks Google's push service, which answers with an error
		waitFor("the registration request", () -> {
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
			return started != null && "com.google.android.c2dm.intent.REGISTER".equals(started.getAction());
		});
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Intent refused = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE");
		RuntimeEnvironment.getApplication().sendBroadcast(refused.addCategory(RuntimeEnvironment.getApplication().getPackageName()));
		settle();
		PushReceiveTest.runPushService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		waitFor("the switch to go off", () -> detail.subscribeState == 0);
		settle();

		assertEquals(detail.getString(R.string.push_subscribe_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(0, detail.subscribeState);
		assertFalse(detail.isFinishing());
		assertTrue(DeviceDao.getInstance().listByType(1).isEmpty());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void managerEditsPushAndNameThenDeletesWithUnsubscribe() throws Exception {
		registered();
		ExtendedDeviceInfo gate = saveDoor("Gate", null, 0);
		DoorActivity door = openModule();
		door.showPage(2, null);
		settle();
		final ListView rows = (ListView) door.findViewById(R.id.list);
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		dialog().findViewById(R.id.door_menu_edit).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(door).getNextStartedActivityForResult();
		DoorDeviceDetailActivity detail = Robolectric.buildActivity(DoorDeviceDetailActivity.class, edit.intent).setup().get();
		assertEquals("Gate", ((TextView) detail.findViewById(R.id.title_center)).getText().toString());

		// push on, off and on again, each right on the station
		detail.findViewById(R.id.subscribeitemimage).performClick();
		waitFor("push on", () -> pushLevel(gate) == 1 && detail.subscribeState == 1);
		assertEquals(2, vto().pushes.get("REG-1").events.size());
		detail.findViewById(R.id.subscribeitemimage).performClick();
		waitFor("push off", () -> pushLevel(gate) == 0 && detail.subscribeState == 0);
		assertTrue(vto().pushes.get("REG-1").events.isEmpty());
		detail.findViewById(R.id.subscribeitemimage).performClick();
		waitFor("push on", () -> pushLevel(gate) == 1 && detail.subscribeState == 1);
		settle();

		type(detail, R.id.device_edit_name, "Back gate");
		detail.findViewById(R.id.preview_btn).performClick();
		waitFor("the edit to be saved", detail::isFinishing);
		shadowOf(door).receiveResult(edit.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertEquals("Back gate", onlyDoor().getDeviceName());

		// delete: the push comes off the station first
		rows.performItemClick(null, 0, 0);
		dialog().findViewById(R.id.door_menu_delete).performClick();
		confirm();
		waitFor("the device to go", () -> rows.getAdapter().getCount() == 0);
		assertTrue(vto().log.contains("push delete REG-1"));
		assertTrue(vto().pushes.isEmpty());
		assertTrue(DeviceDao.getInstance().listByType(1).isEmpty());
	}
}
