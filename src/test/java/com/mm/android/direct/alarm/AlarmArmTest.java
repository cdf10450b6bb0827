package com.mm.android.direct.alarm;

import static com.mm.android.direct.Runs.waitFor;
import static com.mm.android.direct.alarm.AlarmBoxes.SERIAL;
import static com.mm.android.direct.alarm.AlarmBoxes.device;
import static com.mm.android.direct.alarm.AlarmBoxes.openModule;
import static com.mm.android.direct.alarm.AlarmBoxes.saveBox;
import static com.mm.android.direct.alarm.AlarmBoxes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.company.NetSDK.CFG_COMMGLOBAL_INFO;
import com.company.NetSDK.CFG_SCENE_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.alarm.box.BoxModeChangeFragment;
import com.mm.android.direct.alarm.box.BoxModeSettingActivity;
import com.mm.android.direct.alarm.boxmanager.AlarmBoxMode;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.config.ConfigRequester;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;
import com.mm.stubs.shadows.ShadowLoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 4 and 5: arm and disarm with a scene from the mode dialog; choose the zones each scene arms. */
@RunWith(RobolectricTestRunner.class)
public class AlarmArmTest {

	@Before
	public void setUp() {
		ShadowLoginManager.reset();
	}

	/** Taps the arm state on page 1 and returns the mode dialog it opens. */
	private static View openModes(AlarmActivity activity) {
		activity.findViewById(R.id.alarm_box_state).performClick();
		ShadowLooper.idleMainLooper();
		return ((BoxModeChangeFragment) activity.getSupportFragmentManager().findFragmentByTag("boxMode")).getView();
	}

	private static void pick(final AlarmActivity activity, View modes, int slot, final String shown) throws Exception {
		modes.findViewById(slot).performClick();
		waitFor("the state " + shown, () -> text(activity, R.id.alarm_box_state_text).equals(shown));
	}

	@Test
	public void armsHomeWithTheBoxPasswordThenDisarms() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		View modes = openModes(activity);
		assertEquals("Disarm", text(modes, R.id.current_state_text));
		pick(activity, modes, R.id.box_state_1, "Home");
		assertTrue(device().armed);
		assertEquals(2, device().scene);

		modes = openModes(activity);
		assertEquals("Home", text(modes, R.id.current_state_text));
		assertEquals("Disarm", text(modes, R.id.text_1));
		pick(activity, modes, R.id.box_state_1, "Disarm");
		assertFalse(device().armed);

		pick(activity, openModes(activity), R.id.box_state_2, "Away");
		assertEquals(1, device().scene);
		assertEquals(Arrays.asList("arm scene 2", "disarm", "arm scene 1"), armLog());
	}

	private static List<String> armLog() {
		List<String> log = new ArrayList<String>();
		for (String line : device().log) {
			if (line.startsWith("arm") || line.equals("disarm")) {
				log.add(line);
			}
		}
		return log;
	}

	@Test
	public void aRefusedArmKeepsTheStateAndSaysSo() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		device().user("admin").rights = Arrays.asList("Monitor_01");
		openModes(activity).findViewById(R.id.box_state_2).performClick();
		waitFor("the failure", () -> "Failed to change the arm state".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(device().armed);
		assertEquals("Disarm", text(activity, R.id.alarm_box_state_text));
		assertEquals(INetSDK.ERR_NO_RIGHT, INetSDK.GetLastError());
	}

	@Test
	public void customBeforeItIsSetOpensItsSettings() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		openModes(activity).findViewById(R.id.box_state_3).performClick();
		Intent settings = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(BoxModeSettingActivity.class.getName(), settings.getComponent().getClassName());
		assertEquals(AlarmBoxMode.CUSTOM, settings.getSerializableExtra("mode"));
		assertFalse(device().armed);
	}

	private static ListView zones(BoxModeSettingActivity settings) {
		ShadowLooper.idleMainLooper();
		ListView list = (ListView) settings.findViewById(R.id.child_device_list);
		list.measure(0, 0);
		list.layout(0, 0, 320, 2000);
		return list;
	}

	private static View zone(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.device_item_desc)).getText().toString().equals(name)) {
				return row;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	public void theZonesChosenForASceneAreSavedOnTheBoxAndReadBack() throws Exception {
		saveBox("Home box", SERIAL, "alarm123");
		AlarmActivity activity = openModule().get();
		openModes(activity).findViewById(R.id.setting).performClick();
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(AlarmBoxMode.HOME, intent.getSerializableExtra("mode"));
		BoxModeSettingActivity settings = Robolectric.buildActivity(BoxModeSettingActivity.class, intent).setup().get();
		View smoke = zone(zones(settings), "Smoke detector").findViewById(R.id.device_arrow);
		assertTrue(smoke.isSelected());
		smoke.performClick();
		settings.findViewById(R.id.outside_mode_setting_view).performClick();
		View door = zone(zones(settings), "Door contact").findViewById(R.id.device_arrow);
		door.performClick();
		settings.findViewById(R.id.title_right_image).performClick();
		final BoxModeSettingActivity saving = settings;
		waitFor("the save", () -> saving.isFinishing());
		assertEquals("Configuration saved", ShadowToast.getTextOfLatestToast());

		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(SERIAL + "_has_home_mode", false));
		// the box's scenes now leave out the smoke detector (channel 10) at home and the door contact (9) away
		CFG_COMMGLOBAL_INFO info = new CFG_COMMGLOBAL_INFO(80);
		long handle = DeviceLoginManager.getInstance().loginDevice(DeviceDao.getInstance().listByType(2).get(0)).handle;
		NamedValue in = new NamedValue();
		in.text = "CommGlobal";
		in.number = -1;
		CodePayload out = new CodePayload();
		out.payload = info;
		assertTrue(ConfigRequester.getInstance().getNewDevConfig(handle, in, out));
		assertEquals(Arrays.asList(0, 1, 8, 9, 12), channels(info.stuScense[0]));
		assertEquals(Arrays.asList(0, 1, 8, 10, 12), channels(info.stuScense[1]));
		assertEquals(Arrays.asList(0, 1, 8, 9, 10, 12), channels(info.stuScense[2]));

		// read back: a new settings screen shows the switches as saved
		settings = Robolectric.buildActivity(BoxModeSettingActivity.class, intent).setup().get();
		assertFalse(zone(zones(settings), "Smoke detector").findViewById(R.id.device_arrow).isSelected());
		assertTrue(zone(zones(settings), "Door contact").findViewById(R.id.device_arrow).isSelected());
	}

	private static List<Integer> channels(CFG_SCENE_INFO scene) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < scene.nAlarmInChannelsCount; i++) {
			list.add(scene.pnAlarmInChannels[i]);
		}
		return list;
	}
}
