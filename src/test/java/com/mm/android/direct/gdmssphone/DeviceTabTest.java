package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device tabs: the added devices (the device manager) and the DDNS devices. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceTabTest.ShadowLocalActivityManager.class)
public class DeviceTabTest {

	/**
	 * Stand-in for the platform's embedding of an activity's window in another activity (LocalActivityManager), which
	 * Robolectric's ActivityThread can't launch: the tab's activity is built and resumed, its window becomes the page.
	 */
	@Implements(LocalActivityManager.class)
	public static class ShadowLocalActivityManager {
		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).create().start().postCreate(null).resume().get().getWindow();
		}
	}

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
