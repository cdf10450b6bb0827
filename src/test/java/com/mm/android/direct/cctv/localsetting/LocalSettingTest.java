package com.mm.android.direct.cctv.localsetting;

import static com.mm.android.direct.Runs.pause;
import static com.mm.android.direct.cctv.playback2.PlaybackTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.cctv.playback2.PlaybackTest;
import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Local settings (CCTV menu item 8): each choice is saved in dss_config and shown again when the screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class LocalSettingTest {

	@Before
	public void setUp() {
		new PlaybackTest().setUp();
	}

	static String value(CCTVMainActivity main, int id) {
		return ((TextView) shown(main).getView().findViewById(id)).getText().toString();
	}

	static java.util.List<Integer> preselected;

	/** Taps a row, picks an entry of the choice list it opens and hands the choice back. */
	static ShadowActivity.IntentForResult choose(CCTVMainActivity main, int row, int entry) throws Exception {
		pause();
		shown(main).getView().findViewById(row).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		preselected = new java.util.ArrayList<>(request.intent.getIntegerArrayListExtra("item_selected_ids"));
		CommonSpinnerActivity spinner = Robolectric.buildActivity(CommonSpinnerActivity.class, request.intent).setup().get();
		ListView list = (ListView) spinner.findViewById(R.id.list);
		list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
		shadowOf(main).receiveResult(request.intent, shadowOf(spinner).getResultCode(), shadowOf(spinner).getResultIntent());
		ShadowLooper.idleMainLooper();
		return request;
	}

	@Test
	public void choicesAreSavedAndReadBack() throws Exception {
		CCTVMainActivity main = PlaybackTest.openMenu(6);
		assertEquals("5", value(main, R.id.setting_ptz_value));
		// the push playback length belongs to the plus edition
		assertEquals(View.GONE, shown(main).getView().findViewById(R.id.setting_push_time).getVisibility());

		ShadowActivity.IntentForResult ptz = choose(main, R.id.setting_ptz, 3);
		assertEquals(main.getString(R.string.local_cfg_ptz_step), ptz.intent.getStringExtra("title"));
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"), ptz.intent.getStringArrayListExtra("item_titles"));
		assertEquals(Arrays.asList(4), preselected);
		choose(main, R.id.setting_capture_mode, 2);
		choose(main, R.id.setting_preplayback_time, 0);
		pause();
		shown(main).getView().findViewById(R.id.local_cfg_hard_decoding_checkbox).performClick();

		SharedPreferences config = main.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		assertEquals(4, config.getInt("ptz", 0));
		assertEquals(2, config.getInt("captureMode", 0));
		assertEquals(0, config.getInt("prePlaybackTime", -1));
		assertTrue(config.getBoolean("harddecoding", false));

		// the screen shown again reads them back
		CCTVMainActivity again = PlaybackTest.openMenu(6);
		assertEquals("4", value(again, R.id.setting_ptz_value));
		String[] modes = main.getResources().getStringArray(R.array.local_cfg_capture_mode);
		assertEquals(modes[2], value(again, R.id.setting_capture_mode_value));
		assertEquals(main.getResources().getStringArray(R.array.local_cfg_preplayback_time)[0], value(again, R.id.setting_preplayback_time_value));
		assertTrue(shown(again).getView().findViewById(R.id.local_cfg_hard_decoding_checkbox).isSelected());
		pause();
		shown(again).getView().findViewById(R.id.local_cfg_hard_decoding_checkbox).performClick();
		assertFalse(config.getBoolean("harddecoding", true));
	}
}
