package com.mm.android.direct.cctv.remoteconfig;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;
import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.remoteconfig.disk.DiskStateActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;
import com.mm.storage.StorageListener;
import com.mm.storage.StorageManager;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The disks of a device, as the device manager's popup row shows them (storage query, then DiskStateActivity). */
@RunWith(RobolectricTestRunner.class)
public class DiskStateTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static List<String> disks(DeviceInfo device) {
		final int[] disks = { -1 };
		StorageManager.getInstance().setListener(new StorageListener() {
			public void onStorageInfo(int result, NET_OUT_STORAGE_DEV_INFOS info) {
				disks[0] = result == 0 ? info.nDevInfosNum : -1;
			}
		});
		StorageManager.getInstance().queryStorage(device);
		ShadowLooper.idleMainLooper();
		assertEquals(1, disks[0]);
		DiskStateActivity a = Robolectric.buildActivity(DiskStateActivity.class,
				new Intent().putExtra("deviceId", device.getId())).setup().get();
		List<String> lines = new ArrayList<String>();
		ViewGroup list = (ViewGroup) a.findViewById(R.id.disk_layout_parent);
		for (int i = 0; i < list.getChildCount(); i++) {
			for (int id : new int[] { R.id.disk_item_name_value, R.id.disk_item_status_value, R.id.disk_item_free_value, R.id.disk_item_total_value }) {
				lines.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
			}
		}
		return lines;
	}

	@Test
	public void eachDiskWithItsStateAndSpace() {
		assertEquals("[Disk 01, Running, 511.14 G, 1863.02 G]", disks(RemoteDevices.nvr()).toString());
	}

	@Test
	public void spaceUnderAGigabyteIsShownInMegabytes() {
		SimSettings.Disk disk = SimSettings.find("127.0.0.1", 37778).disks.get(0);
		disk.freeMB = 500;
		disk.state = "offline";
		assertEquals("[Disk 01, Offline, 500 M, 29.72 G]", disks(RemoteDevices.ipc()).toString());
	}
}
