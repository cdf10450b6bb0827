package com.mm.android.direct.cctv.push;

import static com.mm.android.direct.Runs.tap;
import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.PushSubscription;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.C2DMReceiver;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PushDao;
import com.mm.device.PushItem;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Push subscription of CCTV devices: choose events and display mode, save on the device, cancel, re-subscribe. */
@RunWith(RobolectricTestRunner.class)
public class PushSubscribeTest {
	private static final String NVR = "4M01A2BPAZ00001";
	private Application app;
	private DeviceInfo nvr;

	@Before
	public void fresh() {
		ShadowLoginManager.reset();
		app = RuntimeEnvironment.getApplication();
		nvr = PushReceiveTest.saveCctvDevice("", "Home NVR", "Front Door", "Garden");
	}

	/** Google's push service answers a REGISTER request with a registration id. */
	static void answerRegistration(String registrationId) throws Exception {
		answerRegistration("registration_id", registrationId);
	}

	static void answerRegistration(String extra, String value) throws Exception {
		Intent[] request = new Intent[1];
		waitFor("the registration request", () -> (request[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
		assertEquals("com.google.android.c2dm.intent.REGISTER", request[0].getAction());
		assertNotNull(request[0].getStringExtra("sender"));
		// the answer comes a moment later, once the app waits for it
		Thread.sleep(300);
		Intent answer = new Intent("com.google.android.c2dm.intent.REGISTRATION");
		answer.addCategory(RuntimeEnvironment.getApplication().getPackageName());
		answer.putExtra(extra, value);
		RuntimeEnvironment.getApplication().sendBroadcast(answer);
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		PushReceiveTest.runPushService(service);
	}

	/** The next screen opened for a result of the given class (screens opened before are skipped). */
	static ShadowActivity.IntentForResult nextForResult(Activity screen, Class<?> opened) {
		ShadowActivity.IntentForResult next;
		while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null
				&& !opened.getName().equals(next.intent.getComponent().getClassName())) {
		}
		return next;
	}

	/** A spinner the screen opened for a result: click the rows, go back, hand the result to the screen. */
	static void chooseInSpinner(Activity screen, int... rows) {
		ShadowActivity.IntentForResult forResult = nextForResult(screen, CommonSpinnerActivity.class);
		CommonSpinnerActivity spinner = Robolectric.buildActivity(CommonSpinnerActivity.class, forResult.intent).setup().get();
		ListView list = (ListView) spinner.findViewById(R.id.list);
		for (int row : rows) {
			list.performItemClick(null, row, row);
		}
		if (!spinner.isFinishing()) {
			spinner.findViewById(R.id.title_left_image).performClick();
		}
		shadowOf(screen).receiveResult(forResult.intent, shadowOf(spinner).getResultCode(), shadowOf(spinner).getResultIntent());
	}

	private PushConfigActivity openConfigFromDeviceList(DevicePushActivity devices) throws Exception {
		ListView list = (ListView) devices.findViewById(R.id.device_listview);
		int position = list.getHeaderViewsCount();
		while (!"Home NVR".equals(((TextView) list.getChildAt(position).findViewById(R.id.device_push_desc)).getText().toString())) {
			position++;
		}
		list.performItemClick(list.getChildAt(position), position, 0);
		ShadowActivity.IntentForResult[] forResult = new ShadowActivity.IntentForResult[1];
		waitFor("the push config screen", () -> (forResult[0] = nextForResult(devices, PushConfigActivity.class)) != null);
		assertEquals(4, forResult[0].intent.getIntExtra("alarmInCount", -1));
		return Robolectric.buildActivity(PushConfigActivity.class, forResult[0].intent).setup().get();
	}

	@Test
	public void chooseEventsSaveOnTheDeviceAndCancel() throws Exception {
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		PushFragment pushList = PushMessagesTest.openPushList(main);
		pushList.getView().findViewById(R.id.push_config).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		DevicePushActivity devices = Robolectric.buildActivity(DevicePushActivity.class, next).setup().get();
		PushConfigActivity config = openConfigFromDeviceList(devices);

		// switch on: the event tree of the device's channels
		tap(config.enableImage);
		waitFor("the event tree", () -> config.switchLayout.getVisibility() == View.VISIBLE);
		ListView categories = (ListView) config.findViewById(R.id.common_list);

		// display mode "Picture"; video blind on Garden; motion (a nested category) on Front Door
		config.findViewById(R.id.push_config_pushtype_layout).performClick();
		chooseInSpinner(config, 2);
		assertEquals(app.getResources().getStringArray(R.array.push_display_type)[1], config.pushTypeText.getText().toString());
		categories.performItemClick(null, 3, 3);
		chooseInSpinner(config, 1);
		categories.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult selectIntent = nextForResult(config, PushSelectActivity.class);
		PushSelectActivity select = Robolectric.buildActivity(PushSelectActivity.class, selectIntent.intent).setup().get();
		((ListView) select.findViewById(R.id.list)).performItemClick(null, 1, 1);
		chooseInSpinner(select, 0);
		select.findViewById(R.id.title_left_image).performClick();
		shadowOf(config).receiveResult(selectIntent.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

		// save: the phone first gets a registration id, then the device gets the subscription
		tap(config.findViewById(R.id.title_right_image));
		answerRegistration("reg-phone-1");
		waitFor("the save", config::isFinishing);
		assertEquals(129, shadowOf(config).getResultCode());

		String uid = DeviceDao.getInstance().findById(nvr.getId()).getUid();
		assertFalse(uid.isEmpty());
		PushSubscription sub = SimSettings.findBySerial(NVR).pushes.get("reg-phone-1");
		assertEquals(uid, sub.deviceUid);
		assertEquals("Home NVR", sub.deviceName);
		assertEquals(500654080L, sub.periodSeconds);
		assertEquals(Map.of("VideoBlind", List.of(1), "VideoMotion", List.of(0)), sub.events);
		List<PushItem> rows = PushDao.getInstance().findByDeviceId(nvr.getId());
		assertEquals(2, rows.size());
		for (PushItem row : rows) {
			int channel = row.getType().equals("VideoBlind") ? 1 : 0;
			assertEquals(ChannelDao.getInstance().getChannel(nvr.getId(), channel).getId(), row.getChannelId());
			assertEquals(uid, row.getUid());
			assertEquals("PushEventsTabActivity's pictures tab", 1, row.getPushType());
			assertTrue(row.getPeriod() > System.currentTimeMillis() + 5790L * 86400000L);
		}

		// back in the list the device is subscribed; open it again: the choices come back, then cancel
		shadowOf(devices).receiveResult(next, 129, shadowOf(config).getResultIntent());
		PushConfigActivity again = openConfigFromDeviceList(devices);
		waitFor("the saved choices", () -> again.switchLayout.getVisibility() == View.VISIBLE);
		assertEquals(app.getResources().getStringArray(R.array.push_display_type)[1], again.pushTypeText.getText().toString());
		tap(again.enableImage);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the cancel", again::isFinishing);
		assertEquals(130, shadowOf(again).getResultCode());
		assertTrue(SimSettings.findBySerial(NVR).pushes.isEmpty());
		assertFalse(PushDao.getInstance().hasPushesForDevice(nvr.getId()));
	}

	@Test
	public void reSubscribeAllDevicesAfterAnUpdate() throws Exception {
		// subscribed by an earlier version: rows in "pushs", no list of devices to re-subscribe yet
		nvr.setUid("uid-nvr");
		DeviceDao.getInstance().updateDevice(nvr);
		int garden = ChannelDao.getInstance().getChannel(nvr.getId(), 1).getId();
		long expiry = System.currentTimeMillis() + 500654080L * 1000L;
		PushDao.getInstance().insert(new PushItem(garden, nvr.getId(), "uid-nvr", "VideoMotion", 1, expiry));
		PushDao.getInstance().insert(new PushItem(garden, nvr.getId(), "uid-nvr", "StorageNotExist", 1, expiry));
		app.getSharedPreferences("com.google.android.c2dm", 0).edit().putString("dm_registration", "reg-phone-1")
				.putLong("time", System.currentTimeMillis()).commit();

		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		PushMessagesTest.openPushList(main).getView().findViewById(R.id.push_config).performClick();
		DevicePushActivity devices = Robolectric.buildActivity(DevicePushActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView prompt = promptOf(devices);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals(app.getString(R.string.push_refresh_prompt), prompt.getText().toString());

		devices.findViewById(R.id.title_right_image).performClick();
		waitFor("the re-subscribe", () -> PushManager.getInstance().getEnabledDevices(app).isEmpty() && devices.progressDialog == null);
		PushSubscription sub = SimSettings.findBySerial(NVR).pushes.get("reg-phone-1");
		assertEquals("uid-nvr", sub.deviceUid);
		assertEquals("Home NVR", sub.deviceName);
		assertTrue(sub.periodSeconds > 5790L * 86400L);
		java.util.HashMap<String, List<Integer>> events = new java.util.HashMap<String, List<Integer>>();
		events.put("VideoMotion", List.of(1));
		events.put("StorageNotExist", null);
		assertEquals(events, sub.events);
		assertEquals(app.getString(R.string.push_push_success), promptOf(devices).getText().toString());
	}

	private static TextView promptOf(DevicePushActivity devices) {
		ListView list = (ListView) devices.findViewById(R.id.device_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.device_push_desc);
			if (name != null && "Home NVR".equals(name.getText().toString())) {
				return (TextView) list.getAdapter().getView(i, row, list).findViewById(R.id.device_push_prompt);
			}
		}
		throw new AssertionError("no row");
	}

	@Test
	public void expiredRegistrationIsRenewedAndARefusedOneStopsTheReSubscribe() throws Exception {
		nvr.setUid("uid-nvr");
		DeviceDao.getInstance().updateDevice(nvr);
		int garden = ChannelDao.getInstance().getChannel(nvr.getId(), 1).getId();
		PushDao.getInstance().insert(new PushItem(garden, nvr.getId(), "uid-nvr", "VideoMotion", 1, System.currentTimeMillis() + 86400000L));
		app.getSharedPreferences("com.google.android.c2dm", 0).edit().putString("dm_registration", "reg-old")
				.putLong("time", System.currentTimeMillis() - 31L * 86400000L).commit();
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		PushMessagesTest.openPushList(main).getView().findViewById(R.id.push_config).performClick();
		DevicePushActivity devices = Robolectric.buildActivity(DevicePushActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		devices.findViewById(R.id.title_right_image).performClick();
		answerRegistration("error", "SERVICE_NOT_AVAILABLE");
		waitFor("the refused re-subscribe", () -> devices.progressDialog == null);
		assertEquals(app.getString(R.string.push_subscribe_failed), ShadowToast.getTextOfLatestToast());
		assertTrue(SimSettings.findBySerial(NVR).pushes.isEmpty());
		assertEquals(List.of(nvr.getId()), PushManager.getInstance().getEnabledDevices(app));

		devices.findViewById(R.id.title_right_image).performClick();
		answerRegistration("reg-new");
		waitFor("the re-subscribe", () -> devices.progressDialog == null);
		assertEquals(Map.of("VideoMotion", List.of(1)), SimSettings.findBySerial(NVR).pushes.get("reg-new").events);
		assertTrue(PushManager.getInstance().getEnabledDevices(app).isEmpty());
	}

	@Test
	public void doorStationInTheCctvListSubscribesItsCalls() throws Exception {
		DeviceInfo vto = PushReceiveTest.saveCctvDevice("uid-vto", "Gate", "VTO");
		vto.setPort("37779");
		vto.setPassword("vto12345");
		DeviceDao.getInstance().updateDevice(vto);
		DeviceDao.getInstance().setHasVto(1, vto.getId());
		app.getSharedPreferences("com.google.android.c2dm", 0).edit().putString("dm_registration", "reg-phone-1")
				.putLong("time", System.currentTimeMillis()).commit();
		com.mm.android.direct.commonmodule.util.PreferenceStore.saveReplaceFlag(app, "true");
		DevicePushActivity devices = Robolectric.buildActivity(DevicePushActivity.class).setup().get();
		ListView list = (ListView) devices.findViewById(R.id.device_listview);
		int position = list.getHeaderViewsCount();
		while (!"Gate".equals(((TextView) list.getChildAt(position).findViewById(R.id.device_push_desc)).getText().toString())) {
			position++;
		}
		list.performItemClick(list.getChildAt(position), position, 0);
		ShadowActivity.IntentForResult[] forResult = new ShadowActivity.IntentForResult[1];
		waitFor("the push config screen", () -> (forResult[0] = nextForResult(devices, PushConfigActivity.class)) != null);
		assertTrue(forResult[0].intent.getBooleanExtra("isDirectVTO", false));
		PushConfigActivity config = Robolectric.buildActivity(PushConfigActivity.class, forResult[0].intent).setup().get();

		config.enableImage.performClick();
		assertEquals(View.VISIBLE, config.rightTitleImage.getVisibility());
		tap(config.rightTitleImage);
		waitFor("the save", config::isFinishing);
		PushSubscription sub = SimSettings.findBySerial("7B0D5E6PAJ00003").pushes.get("reg-phone-1");
		assertEquals(app.getPackageName(), sub.appId);
		assertEquals("uid-vto", sub.deviceUid);
		assertEquals(Map.of("CallNoAnswered", List.of(0), "NoAnswerCall", List.of(0)), sub.events);
		PushItem row = PushDao.getInstance().findByDeviceId(vto.getId()).get(0);
		assertEquals("CallNoAnswered", row.getType());
		assertEquals(2, row.getPushType());
	}
}
