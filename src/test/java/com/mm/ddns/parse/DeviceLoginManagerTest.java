package com.mm.ddns.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceLoginManagerTest {

	@Before
	public void freshDevices() {
		ShadowLoginManager.reset();
	}

	private static DeviceInfo saveDevice(String address, String port, String password, int connectionType) {
		DeviceInfo device = new DeviceInfo();
		device.setIp(address);
		device.setPort(port);
		device.setUsername("admin");
		device.setPassword(password);
		device.setDeviceName("Home NVR");
		device.setChannelCount(4);
		device.setDeviceType(connectionType);
		DeviceDao.getInstance().insertDevice(device);
		return DeviceDao.getInstance().findById(DatabaseHelper.getInstance().getSequence("devices"));
	}

	@Test
	public void loginReportsChannelsAndDisconnectUntilLogout() {
		DeviceInfo device = saveDevice("127.0.0.1", "37777", "admin123", 3);
		List<String> dropped = new ArrayList<String>();
		DeviceLoginManager.getInstance().addListener(new DdnsCallback() {
			@Override
			public void onDisconnect(String errorMsg, int errorCode, String deviceId) {
				dropped.add(deviceId);
			}

			@Override
			public void onBeforeLogout(String deviceId) {
			}
		});

		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
		assertNotEquals(0, handle.handle);
		assertEquals(4, handle.channelNumber);

		INetSDK.simulateDisconnect(handle.handle);
		assertEquals(String.valueOf(device.getId()), dropped.get(0));

		handle = DeviceLoginManager.getInstance().loginDevice(device);
		DeviceLoginManager.getInstance().logoutDevice(device.getId());
		assertNull(INetSDK.getDevice(handle.handle));
	}

	@Test
	public void wrongPasswordGivesNoHandleAndTheTriesLeft() {
		DeviceInfo device = saveDevice("127.0.0.1", "37777", "wrong", 3);
		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
		assertEquals(0, handle.handle);
		assertEquals(-2147483548, handle.errorCode);
		assertEquals(4, handle.leftLogTimes);
	}

	@Test
	public void p2pDeviceLogsInBySerial() {
		DeviceInfo device = saveDevice("4M01A2BPAZ00001", "37777", "admin123", 0);
		assertEquals(4, DeviceLoginManager.getInstance().loginDevice(device).channelNumber);
	}

	@Test
	public void accountDeviceListComesBackInTheDeviceModel() {
		List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		assertEquals(0, DeviceLoginManager.getInstance().queryDeviceList("demo@example.com", "demo1234", 4, devices));
		DeviceInfo nvr = devices.get(0);
		assertEquals("Home NVR", nvr.getDeviceName());
		assertEquals("4M01A2BPAZ00001", nvr.getIp());
		assertEquals("37777", nvr.getPort());
		assertEquals(4, nvr.getChannelCount());
		assertEquals(4, nvr.getDeviceType());

		assertEquals(1, DeviceLoginManager.getInstance().queryDeviceList("new@example.com", "new12345", 4, new ArrayList<DeviceInfo>()));
		assertEquals(2, DeviceLoginManager.getInstance().queryDeviceList("demo@example.com", "wrong", 4, new ArrayList<DeviceInfo>()));
	}
}
