package com.mm.android.direct.commonmodule.devicesoftap;

import static com.mm.android.direct.Runs.tap;
import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.app;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.wifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** SoftAP Wi-Fi set-up: the phone joins the device's access point (the gateway is the device), picks the home Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSoftAPTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		System.clearProperty("zxing.scan.image");
		app().getSharedPreferences("com.google.android.c2dm", 0).edit().putString("dm_registration", "reg-1").commit();
	}

	/** Steps 1-7 with the device of this serial answering on the phone's gateway (127.0.0.1:37777). */
	static DeviceSoftAPActivity joinHomeWifi(String module, String serial, String password) throws Exception {
		SimSettings.Device device = SimSettings.findBySerial(serial);
		SimSettings.find("127.0.0.1", 37777).port = 37790;
		device.port = 37777;
		wifi(serial + "-AP");
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007F;
		shadowOf((WifiManager) app().getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
		Intent intent = new Intent(app(), DeviceSoftAPActivity.class);
		intent.putExtra("module", module);
		DeviceSoftAPActivity ap = Robolectric.buildActivity(DeviceSoftAPActivity.class, intent).setup().get();
		tap(ap.findViewById(R.id.deivce_soft_ap_step_prepare_next));
		tap(ap.findViewById(R.id.deivce_soft_ap_step2_setwifi_wifi_connected_next));
		((EditText) ap.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_sn)).setText(serial);
		((EditText) ap.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_password)).setText(password);
		tap(ap.findViewById(R.id.deivce_soft_ap_step3_editinfo_next_btn));
		waitFor("the access points", () -> ap.findViewById(R.id.deivce_soft_ap_step5_show_wifi_list_list) != null);
		ListView list = (ListView) ap.findViewById(R.id.deivce_soft_ap_step5_show_wifi_list_list);
		ShadowLooper.idleMainLooper();
		assertEquals(device.accessPoints.size(), list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		ShadowLooper.idleMainLooper();
		((EditText) ap.findViewById(R.id.deivce_soft_ap_step6_edit_ssid_password)).setText("home-pass");
		tap(ap.findViewById(R.id.deivce_soft_ap_step6_edit_ssid_next_btn));
		waitFor("the Wi-Fi to be set", () -> ap.findViewById(R.id.deivce_soft_ap_step7_confirm_net_yes) != null);
		assertTrue(device.log.toString(), device.log.contains("wlan HomeWifi encryption 10"));
		wifi("HomeWifi");
		tap(ap.findViewById(R.id.deivce_soft_ap_step7_confirm_net_yes));
		waitFor("the device on the home network", () -> ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_edit_name) != null);
		return ap;
	}

	@Test
	public void putsAnAlarmBoxOnTheHomeWifiAndSavesIt() throws Exception {
		DeviceSoftAPActivity ap = joinHomeWifi("ALARM", "5J0F7A8PAZ00004", "alarm123");
		((EditText) ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_edit_name)).setText("Shop alarm");
		tap(ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_preview_btn));
		waitFor("the alarm module", ap::isFinishing);
		Intent alarm = shadowOf(ap).getNextStartedActivity();
		assertEquals(com.mm.android.direct.alarm.AlarmActivity.class.getName(), alarm.getComponent().getClassName());
		DeviceInfo box = DeviceDao.getInstance().findById(alarm.getIntExtra("box_id", -1));
		assertTrue(box instanceof AlarmBox);
		assertEquals("Shop alarm", box.getDeviceName());
		assertEquals("5J0F7A8PAZ00004", box.getIp());
		assertEquals("admin", box.getUsername());
		assertEquals("alarm123", box.getPassword());
		assertTrue("push subscribed", box.isAlarm());
		SimSettings.Device device = SimSettings.findBySerial("5J0F7A8PAZ00004");
		assertTrue(device.pushes.containsKey("reg-1"));
		assertTrue(device.log.toString(), device.log.stream().anyMatch(l -> l.startsWith("setcfg") || l.contains("NTP")));
	}

	@Test
	public void reAddingASavedAlarmBoxOpensThatBox() throws Exception {
		AlarmBox old = new AlarmBox();
		old.setUid("old-uuid");
		old.setType(2);
		old.setDeviceName("Old name");
		old.setIp("5J0F7A8PAZ00004");
		old.setPort("37777");
		old.setUsername("admin");
		old.setPassword("alarm123");
		DeviceDao.getInstance().insertDevice(old);
		int oldId = DeviceDao.getInstance().findByIp("5J0F7A8PAZ00004").getId();
		DeviceSoftAPActivity ap = joinHomeWifi("ALARM", "5J0F7A8PAZ00004", "alarm123");
		((EditText) ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_edit_name)).setText("Shop alarm");
		tap(ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_preview_btn));
		waitFor("the alarm module", ap::isFinishing);
		Intent alarm = shadowOf(ap).getNextStartedActivity();
		assertEquals(oldId, alarm.getIntExtra("box_id", -1));
		assertEquals("Shop alarm", DeviceDao.getInstance().findById(oldId).getDeviceName());
	}

	@Test
	public void putsADoorStationOnTheHomeWifiAndSavesIt() throws Exception {
		SimSettings.findBySerial("7B0D5E6PAJ00003").accessPoints.add(new SimSettings.AccessPoint());
		SimSettings.findBySerial("7B0D5E6PAJ00003").accessPoints.get(0).ssid = "HomeWifi";
		SimSettings.findBySerial("7B0D5E6PAJ00003").accessPoints.get(0).auth = 4;
		SimSettings.findBySerial("7B0D5E6PAJ00003").accessPoints.get(0).encr = 3;
		DeviceSoftAPActivity ap = joinHomeWifi("DOOR", "7B0D5E6PAJ00003", "vto12345");
		((EditText) ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_edit_name)).setText("Gate");
		tap(ap.findViewById(R.id.soundOnlyImage));
		tap(ap.findViewById(R.id.deivce_soft_ap_step8_edit_device_preview_btn));
		waitFor("the door station", ap::isFinishing);
		DeviceInfo door = DeviceDao.getInstance().searchByName("Gate", 1).get(0);
		assertEquals("7B0D5E6PAJ00003", door.getIp());
		assertEquals(1, ((com.mm.device.ExtendedDeviceInfo) door).getMode());
		assertEquals(100, shadowOf(ap).getResultCode());
	}
}
