package com.mm.android.direct.cctv.remoteconfig;

import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.pick;
import static com.mm.android.direct.cctv.remoteconfig.RemoteDevices.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.ALARM_CONTROL;
import com.company.NetSDK.SimSettings;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.device.AlarmChannel;
import com.mm.device.AlarmChannelDao;
import com.mm.device.DeviceInfo;
import com.mm.logic.module.alarmoutput.AlarmOutputListener;
import com.mm.logic.module.alarmoutput.AlarmOutputManager;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 9: the alarm outputs of a device, as the device manager's popup row opens them: it asks the trigger modes
 * (or, where the device has none, the output states), keeps them as alarm-channel rows and starts AlarmOutActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmOutTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** The intent DeviceManagerFragment.onTriggerModeSet / onAlarmControlSet build for the device. */
	private static Intent fromPopup(final DeviceInfo device) {
		final List<AlarmChannel> rows = new ArrayList<AlarmChannel>();
		final String[] kind = new String[1];
		AlarmOutputManager.getInstance().setListener(new AlarmOutputListener() {
			public void onTriggerModeSet(int error, TRIGGER_MODE_CONTROL[] modes) {
				if (error == -2147483569) {
					AlarmOutputManager.getInstance().queryAlarmControl(device);
					return;
				}
				kind[0] = "alarmmode";
				for (TRIGGER_MODE_CONTROL m : modes) {
					rows.add(row(m.index, m.mode));
				}
			}

			public void onAlarmControlSet(int error, ALARM_CONTROL[] controls) {
				kind[0] = "alarmstate";
				for (ALARM_CONTROL c : controls) {
					rows.add(row(c.index, c.state));
				}
			}

			public void onAlarmControlQueried(int error, ALARM_CONTROL[] controls) {
			}

			public void onTriggerModeQueried(int error, TRIGGER_MODE_CONTROL[] modes) {
			}
		});
		AlarmOutputManager.getInstance().queryTriggerMode(device);
		ShadowLooper.idleMainLooper();
		String name = RuntimeEnvironment.getApplication().getString(R.string.remote_alarm_out);
		AlarmChannelDao.getInstance().updateChannels(device.getId(), rows, name);
		return new Intent(RuntimeEnvironment.getApplication(), AlarmOutActivity.class).putExtra("deviceId", device.getId())
				.putExtra("alarmout_channel", (Serializable) AlarmChannelDao.getInstance().queryChannels(device.getId()))
				.putExtra("alarmstate", kind[0]);
	}

	private static AlarmChannel row(int num, int state) {
		AlarmChannel c = new AlarmChannel();
		c.setNum(num);
		c.setState(state);
		return c;
	}

	private static View row(AlarmOutActivity a, int position) {
		ListView list = a.getListView();
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void triggerModeOfEachOutputSetOnTheDevice() {
		DeviceInfo nvr = RemoteDevices.nvr();
		Intent intent = fromPopup(nvr);
		assertEquals("alarmmode", intent.getStringExtra("alarmstate"));
		AlarmOutActivity a = Robolectric.buildActivity(AlarmOutActivity.class, intent).setup().get();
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
		Intent intent = fromPopup(ipc);
		assertEquals("a camera without trigger modes shows on/off switches", "alarmstate", intent.getStringExtra("alarmstate"));
		AlarmOutActivity a = Robolectric.buildActivity(AlarmOutActivity.class, intent).setup().get();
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
