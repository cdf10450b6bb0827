package com.mm.android.direct.commonmodule.deviceinit;

import static com.mm.android.direct.Runs.tap;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.picture;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.type;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO_Ex;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.devicemanager.DeviceTypeActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Initialising factory-new devices: wired (LAN search), alarm box in AP mode; password rules and the cloud-update step. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInitTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		System.clearProperty("zxing.scan.image");
		wifi("HomeWifi");
	}

	/** The screen `from` started for a result, started as Android does. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** DeviceInitActivity -> cloud-update options -> confirm: the chain closes with 40004. */
	static void finishInit(DeviceInitActivity init, String password) throws Exception {
		waitFor("the cloud-update options", () -> shadowOf(init).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toCloud = shadowOf(init).getNextStartedActivityForResult();
		assertEquals(188, toCloud.requestCode);
		assertEquals(password, toCloud.intent.getStringExtra("pwd"));
		DeviceCloudUpdateActivity cloud = Robolectric.buildActivity(DeviceCloudUpdateActivity.class, toCloud.intent).setup().get();
		cloud.findViewById(R.id.check2).performClick();
		cloud.findViewById(R.id.confirm).performClick();
		waitFor("the options", cloud::isFinishing);
		assertEquals(cloud.getString(R.string.device_init_succeed), ShadowToast.getTextOfLatestToast());
		shadowOf(init).receiveResult(toCloud.intent, shadowOf(cloud).getResultCode(), shadowOf(cloud).getResultIntent());
		assertEquals(40004, shadowOf(init).getResultCode());
	}

	@Test
	public void initialisesAWiredDeviceFoundOnTheLan() throws Exception {
		DeviceTypeActivity add = Robolectric.buildActivity(DeviceTypeActivity.class).setup().get();
		add.findViewById(R.id.init_device).performClick();
		SelectDevTypeActivity select = next(add, SelectDevTypeActivity.class);
		select.findViewById(R.id.device_init_type_wired).performClick();
		System.setProperty("zxing.scan.image", picture("SN:6G0C9D0PAG00005,DT:IPC-HDW1230S"));
		WifiCaptureActivity scan = next(select, WifiCaptureActivity.class);
		waitFor("the scan", () -> shadowOf(scan).peekNextStartedActivityForResult() != null);
		EditActivity edit = next(scan, EditActivity.class);
		assertEquals("6G0C9D0PAG00005", ((android.widget.EditText) edit.findViewById(R.id.enter_code)).getText().toString());
		edit.findViewById(R.id.enter_code_next).performClick();
		waitFor("the device on the LAN", () -> shadowOf(edit).peekNextStartedActivityForResult() != null);
		DeviceInitActivity init = next(edit, DeviceInitActivity.class);
		assertEquals(init.getString(R.string.device_init_email), ((android.widget.EditText) init.findViewById(R.id.device_init_contact)).getHint().toString());
		type(init, R.id.device_init_password, "Camera2024");
		type(init, R.id.password_confirm, "Camera2024");
		type(init, R.id.device_init_contact, "me@example.com");
		tap(init.findViewById(R.id.device_init_sure));
		finishInit(init, "Camera2024");

		SimSettings.Device camera = SimSettings.findBySerial("6G0C9D0PAG00005");
		assertTrue(camera.initialised);
		assertTrue(camera.log.contains("init admin"));
		assertTrue(camera.log.contains("cloud update check true upgrade false"));
		assertTrue(INetSDK.LoginEx2("127.0.0.1", 37781, "admin", "Camera2024", 20, null, new NET_DEVICEINFO_Ex(), -1) != 0);
	}

	@Test
	public void theNewPasswordMustFollowTheRules() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceInitActivity.class);
		DeviceInitActivity init = Robolectric.buildActivity(DeviceInitActivity.class, intent).setup().get();
		String[][] cases = {
				{"Camera2024", "Camera2025", "", init.getString(R.string.common_msg_pwd_modify_dif_pwd)},
				{"Cam 2024ab", "Cam 2024ab", "", init.getString(R.string.device_password_rule)},
				{"cameracam", "cameracam", "", init.getString(R.string.device_password_rule_length)},
				{"Camera2024", "Camera2024", "12345", init.getString(R.string.device_init_china_tips)}};
		for (String[] c : cases) {
			type(init, R.id.device_init_password, c[0]);
			type(init, R.id.password_confirm, c[1]);
			type(init, R.id.device_init_contact, c[2]);
			tap(init.findViewById(R.id.device_init_sure));
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aFailedCloudUpdateIsNotReportedAsSuccess() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceCloudUpdateActivity.class);
		intent.putExtra("mac", "3c:ef:8c:10:00:05");
		intent.putExtra("pwd", "Camera2024");
		DeviceCloudUpdateActivity cloud = Robolectric.buildActivity(DeviceCloudUpdateActivity.class, intent).setup().get();
		cloud.findViewById(R.id.confirm).performClick();
		waitFor("the answer", cloud::isFinishing);
		assertEquals(cloud.getString(R.string.device_init_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void initialisesAnAlarmBoxInApModeByItsPasswordRule() throws Exception {
		SimSettings.Device box = SimSettings.findBySerial("5J0F7A8PAZ00004");
		box.initialised = false;
		box.resetWay = "phone";
		com.mm.android.direct.alarm.boxmanager.AddAlarmBoxActivity add = Robolectric.buildActivity(com.mm.android.direct.alarm.boxmanager.AddAlarmBoxActivity.class).setup().get();
		add.findViewById(R.id.alarmbox_type_init).performClick();
		SelectDevTypeActivity select = next(add, SelectDevTypeActivity.class);
		assertEquals(View.VISIBLE, select.findViewById(R.id.device_init_type_ap_layout).getVisibility());
		select.findViewById(R.id.device_init_type_ap).performClick();
		System.setProperty("zxing.scan.image", picture("SN:5J0F7A8PAZ00004"));
		WifiCaptureActivity scan = next(select, WifiCaptureActivity.class);
		waitFor("the scan", () -> shadowOf(scan).peekNextStartedActivityForResult() != null);
		EditActivity edit = next(scan, EditActivity.class);
		edit.findViewById(R.id.enter_code_next).performClick();
		DeviceInitAPActivity ap = next(edit, DeviceInitAPActivity.class);
		tap(ap.findViewById(R.id.deivce_init_ap_step1_guide_next));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(ap.getString(R.string.device_soft_ap_current_wifi) + "HomeWifi",
				((android.widget.TextView) ap.findViewById(R.id.deivce_init_ap_step2_setwifi_current_wifi)).getText().toString());
		tap(ap.findViewById(R.id.deivce_init_ap_step2_setwifi_wifi_connected_next));
		waitFor("the box on the LAN", () -> shadowOf(ap).peekNextStartedActivityForResult() != null);
		DeviceInitActivity init = next(ap, DeviceInitActivity.class);
		assertEquals(init.getString(R.string.device_init_phone), ((android.widget.EditText) init.findViewById(R.id.device_init_contact)).getHint().toString());
		type(init, R.id.device_init_password, "Al2024");
		type(init, R.id.password_confirm, "Al2024");
		tap(init.findViewById(R.id.device_init_sure));
		waitFor("the rule", () -> init.getString(R.string.device_pwd_rule_min, 8).equals(ShadowToast.getTextOfLatestToast()));
		type(init, R.id.device_init_password, "Alarm2024_");
		type(init, R.id.password_confirm, "Alarm2024_");
		type(init, R.id.device_init_contact, "13800138000");
		tap(init.findViewById(R.id.device_init_sure));
		finishInit(init, "Alarm2024_");
		assertTrue(box.initialised);
		assertEquals("Alarm2024_", box.user("admin").password);
	}
}
