package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.cctv.devicemanager.DeviceManagerFragment;
import com.mm.android.direct.commonmodule.c2dm.PushReceiveTest;
import com.mm.android.direct.evoplusLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device tabs: the added devices (the device manager) and the DDNS devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {

	@Test
	public void addedDevicesAndDdnsTabs() {
		PushReceiveTest.saveCctvDevice("uid-nvr", "Home NVR", "Front Door");
		DeviceTabActivity tabs = Robolectric.buildActivity(DeviceTabActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(tabs.getSupportFragmentManager().getFragments().get(0) instanceof DeviceManagerFragment);
		ListView devices = (ListView) tabs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.device_listview);
		boolean listed = false;
		for (int i = 0; i < devices.getAdapter().getCount(); i++) {
			android.view.View row = devices.getAdapter().getView(i, null, devices);
			TextView name = (TextView) row.findViewById(R.id.device_item_desc);
			listed |= name != null && "Home NVR".equals(name.getText().toString());
		}
		assertTrue(listed);
		assertNotNull("the DDNS screen is the second page", pager.getChildAt(1).findViewById(R.id.ddns_service_text));

		tabs.findViewById(R.id.device_ddns).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(R.drawable.tab_right_pressed, shadowOf(tabs.findViewById(R.id.device_ddns).getBackground()).getCreatedFromResId());
		tabs.findViewById(R.id.device_add).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(R.drawable.tab_left_pressed, shadowOf(tabs.findViewById(R.id.device_add).getBackground()).getCreatedFromResId());
	}
}
