package com.mm.android.direct.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceStrategy;
import com.mm.device.DeviceStrategyDao;
import com.mm.stubs.shadows.ShadowINameSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** More -> clear country policy: after the confirmation every device has strategy 2. */
@RunWith(RobolectricTestRunner.class)
public class ClearCountryTest {

	@Test
	public void everyDeviceGetsStrategyTwo() {
		DeviceStrategyDao.getInstance().saveStrategy("SN0001", 0);
		DeviceStrategyDao.getInstance().saveStrategy("SN0002", 1);
		ShadowINameSolution.policies.put("SN0002", 1);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_clear_country).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		for (DeviceStrategy s : DeviceStrategyDao.getInstance().loadAll()) {
			assertEquals(2, s.getStrategy());
		}
		assertEquals(2, DeviceStrategyDao.getInstance().loadAll().size());
		assertEquals(0, ShadowINameSolution.policies.size());
	}
}
