package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.stubs.shadows.ShadowINameSolution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Country select: the list of res/xml/countries, the letter bar, search, the saved choice. */
@RunWith(RobolectricTestRunner.class)
public class CountrySelectTest {

	@Test
	public void letterBarSearchAndChoice() {
		SplashCountrySelectActivity activity = Robolectric.buildActivity(SplashCountrySelectActivity.class).setup().get();
		assertNull("no platform bar covers the screen's own title bar", activity.getActionBar());
		ListView list = (ListView) activity.findViewById(R.id.city_list);
		assertEquals(33, list.getAdapter().getCount());

		activity.onTouchingLetterChanged("G");
		assertEquals("G", ((Map<?, ?>) list.getAdapter().getItem(list.getSelectedItemPosition())).get("name"));

		activity.findViewById(R.id.device_search_normal).performClick();
		((EditText) activity.findViewById(R.id.device_search_search_edit)).setText("ger");
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(33, list.getAdapter().getCount());

		activity.findViewById(R.id.splash_country_select_complete).performClick();
		assertEquals("DE", PreferenceStore.getFirstSelectCountry(activity));
		assertEquals("DE", ShadowINameSolution.relayCountry);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aLetterHeaderIsNoChoice() {
		SplashCountrySelectActivity activity = Robolectric.buildActivity(SplashCountrySelectActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.city_list);
		shadowOf(list).performItemClick(0); // the "A" header row
		assertFalse("a header picks no country", activity.findViewById(R.id.splash_country_select_complete).isClickable());
	}
}
