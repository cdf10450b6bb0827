package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.next;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.pick;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.SimSettings;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.device.AlarmChannelDao;
import com.mm.device.DeviceInfo;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Arrays;

/**
 * The alarm outputs of a device, from the device manager's popup row (CCTV main screen, side menu item 3,
 * tap the device, "alarm output"): the popup asks the trigger modes (or, where the device has none, the output
 * states), keeps them as alarm-channel rows and starts AlarmOutActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmOutTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static AlarmOutActivity fromPopup(DeviceInfo device) {
		CCTVMainActivity main = Robolectric.buildActivity(CCTVMainActivity.class).setup().get();
		ExpandableListView menu = (ExpandableListView) main.getWindow().getDecorView().findViewById(R.id.mainmenu_leftmenu);
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 3)), 0);
		ShadowLooper.idleMainLooper();
		Fragment manager = main.getSupportFragmentManager().findFragmentById(R.id.main_content_fragment);
		ListView devices = (ListView) manager.getView().findViewById(R.id.device_listview);
		for (int i = 0; i < devices.getAdapter().getCount(); i++) {
			if (devices.getAdapter().getItem(i) instanceof DeviceInfo && ((DeviceInfo) devices.getAdapter().getItem(i)).getId() == device.getId()) {
				shadowOf(devices).populateItems();
				devices.performItemClick(devices.getChildAt(i), i, 0);
			}
		}
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.devicemanager_alarm));
		return next(main, AlarmOutActivity.class);
	}

	private static View row(AlarmOutActivity a, int position) {
		ListView list = a.getListView();
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void triggerModeOfEachOutputSetOnTheDevice() {
		DeviceInfo nvr = RemoteDevices.nvr();
		AlarmOutActivity a = fromPopup(nvr);
		assertEquals("alarmmode", a.getIntent().getStringExtra("alarmstate"));
		assertEquals("Alarm output 02", ((TextView) row(a, 1).findViewById(R.id.device_alarm_name)).getText().toString());
		tap(row(a, 0).findViewById(R.id.device_alarm_trigger_manual));
		tap(row(a, 1).findViewById(R.id.device_alarm_trigger_auto));
		SimSettings.Device device = SimSettings.find("127.0.0.1", 37777);
		assertEquals("[1, 2]", Arrays.toString(device.triggerModes));
		assertEquals(2, AlarmChannelDao.getInstance().queryChannels(nvr.getId()).get(1).getState());
		tap(row(a, 1).findViewById(R.id.device_alarm_trigger_off));
		assertEquals("[1, 0]", Arrays.toString(device.triggerModes));
		assertEquals(true, row(a, 1).findViewById(R.id.device_alarm_trigger_off).isSelected());
	}

	@Test
	public void outputSwitchedOnAndRenamed() {
		DeviceInfo ipc = RemoteDevices.ipc();
		AlarmOutActivity a = fromPopup(ipc);
		assertEquals("a camera without trigger modes shows on/off switches", "alarmstate", a.getIntent().getStringExtra("alarmstate"));
		tap(row(a, 0).findViewById(R.id.device_push_icon));
		assertEquals(1, SimSettings.find("127.0.0.1", 37778).outputs[0]);
		assertEquals(1, AlarmChannelDao.getInstance().queryChannels(ipc.getId()).get(0).getState());

		tap(row(a, 0).findViewById(R.id.device_alarm_name));
		pick(a, DialogActivity.class, d -> {
			((EditText) d.findViewById(R.id.dialog_edit)).setText("Siren");
			tap(d.findViewById(R.id.dialog_confirm));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		});
		assertEquals("Siren", AlarmChannelDao.getInstance().queryChannels(ipc.getId()).get(0).getName());
		assertEquals("Siren", ((TextView) row(a, 0).findViewById(R.id.device_alarm_name)).getText().toString());
		assertEquals("on", row(a, 0).findViewById(R.id.device_push_icon).getTag());
	}
}
