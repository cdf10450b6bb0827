package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.android.crash.CrashHandler;
import com.company.NetSDK.INetSDK;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.DeviceStrategy;
import com.mm.device.DeviceStrategyDao;
import com.mm.ddns.core.prelogin.PreLoginDeviceLoader;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.stubs.shadows.ShadowLoginManager;
import com.mm.stubs.shadows.ShadowINameSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void startCreatesTheDatabaseAndHandsDevicesToThePreLoginService() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertTrue(app.getDatabasePath("devicechannel.db").exists());

		SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name IN "
				+ "('devices','channels','groups','pushs','alarmchannel','emap','prechannels','doordetail','messages','alarmpart')", null);
		assertEquals(10, tables.getCount());
		tables.close();

		DeviceInfo demo = DeviceDao.getInstance().listByType(0).get(0);
		assertEquals("Demo", demo.getDeviceName());
		assertEquals("DEMO_PASSWORD_PLACEHOLDER", demo.getPassword());
		assertEquals(4, ChannelDao.getInstance().countChannels(demo.getId()));
		assertEquals(10000, INetSDK.networkParam.nWaittime);

		assertTrue(ShadowINameSolution.preLoginDevices.containsKey(String.valueOf(demo.getId())));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	@Test
	public void p2pMonitorSavesTheStrategyAndReportsTheSession() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		ShadowLoginManager.reset();
		DeviceInfo device = new DeviceInfo();
		device.setIp("4M01A2BPAZ00001");
		device.setPort("37777");
		device.setUsername("admin");
		device.setPassword("admin123");
		device.setDeviceName("Home NVR");
		device.setChannelCount(4);
		device.setDeviceType(0);
		DeviceDao.getInstance().insertDevice(device);
		PreLoginDeviceLoader.getInstance().updatePreLoginDevices();
		boolean saved = false;
		for (DeviceStrategy strategy : DeviceStrategyDao.getInstance().loadAll()) {
			saved |= strategy.getSn().equals("4M01A2BPAZ00001") && strategy.getStrategy() == 1;
		}
		assertTrue("the P2P device's strategy is saved", saved);
		assertEquals(Integer.valueOf(1), ShadowINameSolution.policies.get("4M01A2BPAZ00001"));

		app.getChannelHandlers().put("4M01A2BPAZ00001", new HashMap<Integer, P2PReport>());
		device = DeviceDao.getInstance().findById(DatabaseHelper.getInstance().getSequence("devices"));
		assertEquals(4, DeviceLoginManager.getInstance().loginDevice(device).channelNumber);
		for (int i = 0; i < 50 && app.getChannelHandlers().containsKey("4M01A2BPAZ00001"); i++) {
			Thread.sleep(100);
		}
		assertFalse("the session's report takes its channel figures", app.getChannelHandlers().containsKey("4M01A2BPAZ00001"));
	}
}
