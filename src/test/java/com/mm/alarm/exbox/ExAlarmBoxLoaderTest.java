package com.mm.alarm.exbox;

import static com.mm.android.direct.Runs.waitFor;
import static org.junit.Assert.assertEquals;

import android.util.SparseArray;

import com.company.NetSDK.INetSDK;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The extension modules' alarm inputs of a recorder, counted per box number, for the push configuration. */
@RunWith(RobolectricTestRunner.class)
public class ExAlarmBoxLoaderTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	private static int[] load(int id, String password, SparseArray<Integer> boxes) throws Exception {
		DeviceInfo nvr = new DeviceInfo();
		nvr.setId(id);
		nvr.setIp("127.0.0.1");
		nvr.setPort("37777");
		nvr.setUsername("admin");
		nvr.setPassword(password);
		nvr.setDeviceType(3);
		final int[] result = {Integer.MIN_VALUE};
		new ExAlarmBoxLoader(nvr, (code, map) -> {
			result[0] = code;
			for (int i = 0; i < map.size(); i++) {
				boxes.put(map.keyAt(i), map.valueAt(i));
			}
		}).execute();
		waitFor("the loader's answer", () -> result[0] != Integer.MIN_VALUE);
		return result;
	}

	@Test
	public void inputsAreCountedPerBoxAndALoginFailureIsReported() throws Exception {
		SparseArray<Integer> boxes = new SparseArray<Integer>();
		assertEquals(0, load(7, "admin123", boxes)[0]);
		assertEquals(2, boxes.size());
		assertEquals(2, boxes.get(1).intValue());
		assertEquals(1, boxes.get(2).intValue());

		boxes.clear();
		assertEquals(INetSDK.ERR_LOGIN_PASSWORD, load(8, "wrong", boxes)[0]);
		assertEquals(0, boxes.size());
	}
}
