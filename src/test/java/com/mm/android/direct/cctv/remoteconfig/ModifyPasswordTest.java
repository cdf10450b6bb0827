package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.remoteconfig.account.ModifyPasswordActivity;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The device account's password, from the remote-config menu's item 51. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {
	private DeviceInfo nvr;
	private ModifyPasswordActivity a;

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		nvr = RemoteDevices.nvr();
		TeleConfigListActivity menu = TeleConfigListTest.open(nvr);
		TeleConfigListTest.click(menu, 5);
		TeleConfigListTest.click(menu, 51);
		a = next(menu, ModifyPasswordActivity.class);
	}

	private void enter(String old, String now, String confirm) {
		((EditText) a.findViewById(R.id.password_old_text)).setText(old);
		((EditText) a.findViewById(R.id.password_new_text)).setText(now);
		((EditText) a.findViewById(R.id.password_confirm_text)).setText(confirm);
		tap(a.findViewById(R.id.title_right_image));
	}

	private static String devicePassword() {
		return SimSettings.find("127.0.0.1", 37777).user("admin").password;
	}

	@Test
	public void newPasswordGoesToTheDeviceAndTheStoredDevice() {
		enter("admin123", "Garden2024", "Garden2024");
		assertEquals(a.getString(R.string.common_msg_pwd_modify_success), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("Garden2024", devicePassword());
		DeviceInfo stored = DeviceDao.getInstance().findById(nvr.getId());
		assertEquals("Garden2024", stored.getPassword());
		assertNotEquals("the next login uses the new password", 0, DeviceLoginManager.getInstance().loginDevice(stored).handle);
	}

	@Test
	public void entriesAreCheckedBeforeAnythingIsSent() {
		enter("admin123", "Garden2024", "Garden2025");
		assertEquals(a.getString(R.string.common_msg_pwd_modify_dif_pwd), ShadowToast.getTextOfLatestToast());
		enter("admin123", "Gard:2024", "Gard:2024");
		assertEquals(a.getString(R.string.device_password_rule), ShadowToast.getTextOfLatestToast());
		enter("admin123", "gardens", "gardens");
		assertEquals(a.getString(R.string.device_password_rule_length), ShadowToast.getTextOfLatestToast());
		enter("admin123", "gardenpath", "gardenpath");
		assertEquals(a.getString(R.string.device_password_rule_length), ShadowToast.getTextOfLatestToast());
		assertEquals("admin123", devicePassword());
		assertFalse(a.isFinishing());
	}

	@Test
	public void wrongOldPasswordIsReportedAndNothingChanges() {
		enter("admin999", "Garden2024", "Garden2024");
		assertEquals(ErrorMessageUtil.getErrorMessage(INetSDK.ERR_PWD_OLD_WRONG, a), ShadowToast.getTextOfLatestToast());
		assertEquals("admin123", devicePassword());
		assertEquals("admin123", DeviceDao.getInstance().findById(nvr.getId()).getPassword());
		assertFalse(a.isFinishing());
	}
}
