package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mm.android.crash.CrashHandler;
import com.company.NetSDK.INetSDK;
import com.mm.device.ChannelDao;
import com.mm.device.DatabaseHelper;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowINameSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		assertEquals("Demo", demo.getPassword());
		assertEquals("DEMO_PASSWORD_PLACEHOLDER", demo.getAddress());
		assertEquals(4, ChannelDao.getInstance().countChannels(demo.getId()));
		assertEquals(10000, INetSDK.networkParam.nWaittime);

		assertTrue(ShadowINameSolution.preLoginDevices.containsKey(String.valueOf(demo.getId())));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

}
