package com.mm.android.direct.more.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.mm.android.direct.Runs;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First-run guide: countdown, skip, then start_guide isFirstIn is false and the hub opens. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void countdownThenSkip() throws Exception {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		SharedPreferences prefs = guide.getSharedPreferences("start_guide", 0);
		assertTrue(prefs.getBoolean("isFirstIn", true));
		TextView time = guide.timeText;
		Runs.waitFor("the countdown's first second", () -> time.length() > 0);
		assertEquals("04", time.getText().toString());

		time.getRootView().findViewById(R.id.gudie_btn).performClick();
		assertFalse(prefs.getBoolean("isFirstIn", true));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
