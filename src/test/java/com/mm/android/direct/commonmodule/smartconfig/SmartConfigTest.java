package com.mm.android.direct.commonmodule.smartconfig;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.type;
import static com.mm.android.direct.cctv.devicemanager.DeviceManagerTest.wifi;
import static com.mm.android.direct.commonmodule.deviceinit.DeviceInitTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.devicemanager.DeviceDetailActivity;
import com.mm.android.direct.cctv.devicemanager.DeviceTypeActivity;
import com.mm.android.direct.cctv.devicemanager.WifiTypeActivity;
import com.mm.android.direct.commonmodule.deviceinit.DeviceInitActivity;
import com.mm.android.direct.commonmodule.deviceinit.EditActivity;
import com.mm.android.direct.commonmodule.deviceinit.SelectDevTypeActivity;
import com.mm.android.direct.commonmodule.deviceinit.WifiCaptureActivity;
import com.mm.android.direct.commonmodule.deviceinit.WifiConfigActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Putting a Wi-Fi camera on the network by sound and multicast (smart config), then adding or initialising it. */
@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		System.clearProperty("zxing.scan.image");
		wifi("HomeWifi");
	}

	@Test
	public void smartConfiguresACameraAndAddsIt() throws Exception {
		DeviceTypeActivity add = Robolectric.buildActivity(DeviceTypeActivity.class).setup().get();
		add.findViewById(R.id.wifi_device).performClick();
		WifiTypeActivity wifiType = next(add, WifiTypeActivity.class);
		wifiType.findViewById(R.id.wifi_config).performClick();
		SmartCaptureActivity scan = next(wifiType, SmartCaptureActivity.class);
		scan.findViewById(R.id.input_sn_btn).performClick();
		SmartEditActivity edit = next(scan, SmartEditActivity.class);
		type(edit, R.id.enter_code, "6g0b3c4pag00002");
		edit.findViewById(R.id.enter_code_next).performClick();
		SmartConfigActivity config = next(edit, SmartConfigActivity.class);
		assertEquals("HomeWifi", ((TextView) config.findViewById(R.id.ssid)).getText().toString());
		type(config, R.id.wifi_pwd, "wifi-pass");
		config.findViewById(R.id.next).performClick();
		waitFor("the camera on the LAN", () -> config.findViewById(R.id.start_preview) != null);
		assertTrue(SimSettings.findBySerial("6G0B3C4PAG00002").log.contains("wifi HomeWifi by sound"));

		config.findViewById(R.id.start_preview).performClick();
		DeviceDetailActivity detail = next(config, DeviceDetailActivity.class);
		assertEquals("6G0B3C4PAG00002", ((TextView) detail.findViewById(R.id.device_edit_sn)).getText().toString());
		type(detail, R.id.device_edit_name, "Garden IPC");
		type(detail, R.id.device_edit_password, "ipc12345");
		detail.findViewById(R.id.next_btn).performClick();
		waitFor("the login", detail::isFinishing);
		assertEquals(101, shadowOf(detail).getResultCode());
		DeviceInfo saved = DeviceDao.getInstance().searchByName("Garden IPC", 0).get(0);
		assertEquals("6G0B3C4PAG00002", saved.getIp());
		assertEquals("37777", saved.getPort());
		assertEquals(0, saved.getDeviceType());
		assertEquals(1, ChannelDao.getInstance().getChannels(saved.getId()).size());
	}

	@Test
	public void aNewWifiCameraGetsTheNetworkThenItsPassword() throws Exception {
		SelectDevTypeActivity select = Robolectric.buildActivity(SelectDevTypeActivity.class).setup().get();
		select.findViewById(R.id.device_init_type_wifi).performClick();
		WifiCaptureActivity scan = next(select, WifiCaptureActivity.class);
		scan.findViewById(R.id.input_sn_btn).performClick();
		EditActivity edit = next(scan, EditActivity.class);
		type(edit, R.id.enter_code, "6G0C9D0PAG00005");
		edit.findViewById(R.id.enter_code_next).performClick();
		WifiConfigActivity config = next(edit, WifiConfigActivity.class);
		assertEquals("HomeWifi", ((TextView) config.findViewById(R.id.wifi_ssid)).getText().toString());
		type(config, R.id.wifi_config_password, "wifi-pass");
		config.findViewById(R.id.wifi_config_next).performClick();
		waitFor("the camera on the LAN", () -> shadowOf(config).peekNextStartedActivityForResult() != null);
		DeviceInitActivity init = next(config, DeviceInitActivity.class);
		assertTrue(init.findViewById(R.id.device_init_password) != null);
		assertTrue(SimSettings.findBySerial("6G0C9D0PAG00005").log.contains("wifi HomeWifi by sound"));
	}
}
