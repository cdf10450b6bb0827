package com.mm.android.direct.gdmssphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mm.android.direct.commonmodule.commonSpinner.CommonSpinnerActivity;
import com.mm.android.direct.commonmodule.commonSpinner.SpinnerItem;
import com.mm.android.direct.evoplusLite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/** The pickers other screens open: period, delay, weekly schedule, channels, spinner. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	@Test
	public void periodRefusesEndBeforeStartAndKeepsTheCallersForm() {
		Intent in = new Intent().putExtra("index", 2).putExtra("time", "08:00:00-10:30:00");
		DateSettingActivity a = Robolectric.buildActivity(DateSettingActivity.class, in).setup().get();
		TimePicker end = (TimePicker) a.findViewById(R.id.timePicker2);
		assertEquals(10, (int) end.getCurrentHour());
		end.setCurrentHour(7);
		a.findViewById(R.id.date_ok).performClick();
		assertFalse(a.isFinishing());
		end.setCurrentHour(11);
		end.setCurrentMinute(0);
		a.findViewById(R.id.date_ok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("index", 0));
		assertEquals("08:00:00-11:00:00", shadowOf(a).getResultIntent().getStringExtra("time"));

		// a whole day the user leaves as it is comes back as it went in
		in = new Intent().putExtra("index", 0).putExtra("time", "00:00:00-24:00:00");
		a = Robolectric.buildActivity(DateSettingActivity.class, in).setup().get();
		a.findViewById(R.id.date_ok).performClick();
		assertEquals("00:00:00-24:00:00", shadowOf(a).getResultIntent().getStringExtra("time"));
		// so does the half the user leaves: only the start changes
		a = Robolectric.buildActivity(DateSettingActivity.class, in).setup().get();
		((TimePicker) a.findViewById(R.id.timePicker)).setCurrentHour(6);
		a.findViewById(R.id.date_ok).performClick();
		assertEquals("06:00:00-24:00:00", shadowOf(a).getResultIntent().getStringExtra("time"));
	}

	@Test
	public void delayIsReturnedWithinItsRange() {
		Intent in = new Intent().putExtra("min", 5).putExtra("max", 60).putExtra("delay", 10).putExtra("configTitle", "Delay");
		DelaySettingActivity a = Robolectric.buildActivity(DelaySettingActivity.class, in).setup().get();
		SeekBar seek = (SeekBar) a.findViewById(R.id.seek);
		assertEquals(5, seek.getProgress());
		seek.setProgress(20);
		assertEquals("25", ((TextView) a.findViewById(R.id.progress)).getText().toString());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(25, shadowOf(a).getResultIntent().getIntExtra("delay", 0));
	}

	@Test
	public void weeklyScheduleCopiedToChosenDays() {
		ArrayList<String> slots = new ArrayList<String>();
		for (int i = 0; i < 42; i++) {
			slots.add("0 00:00-24:00");
		}
		DetectSettingActivity a = Robolectric.buildActivity(DetectSettingActivity.class,
				new Intent().putStringArrayListExtra("time", slots)).setup().get();
		// switch on the first period of Sunday, copy it to Monday and Tuesday
		a.findViewById(R.id.detect_time1_check).performClick();
		a.findViewById(R.id.detect_copy_layout).performClick();
		ShadowActivity.IntentForResult copy = shadowOf(a).getNextStartedActivityForResult();
		WeekdayChooseActivity days = Robolectric.buildActivity(WeekdayChooseActivity.class, copy.intent).setup().get();
		ListView list = (ListView) days.findViewById(R.id.list);
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(2);
		days.findViewById(R.id.title_left_image).performClick();
		assertEquals(Arrays.asList(1, 2), shadowOf(days).getResultIntent().getIntegerArrayListExtra("usefulDays"));
		shadowOf(a).receiveResult(copy.intent, Activity.RESULT_OK, shadowOf(days).getResultIntent());

		a.findViewById(R.id.title_right_image).performClick();
		ArrayList<String> out = shadowOf(a).getResultIntent().getStringArrayListExtra("time");
		assertEquals(42, out.size());
		assertEquals("1 00:00-24:00", out.get(0));
		assertEquals("1 00:00-24:00", out.get(6));
		assertEquals("1 00:00-24:00", out.get(12));
		assertEquals("0 00:00-24:00", out.get(18));
	}

	@Test
	public void channelsSingleAndMultiple() {
		String[] names = { "Ch1", "Ch2", "Ch3" };
		ChannelChooseActivity one = Robolectric.buildActivity(ChannelChooseActivity.class,
				new Intent().putExtra("type", 100).putExtra("channelNames", names).putExtra("usefulChannel", new int[] { 0 })).setup().get();
		shadowOf((ListView) one.findViewById(R.id.list)).performItemClick(2);
		assertEquals(2, shadowOf(one).getResultIntent().getIntExtra("channelNum", -1));

		ChannelChooseActivity many = Robolectric.buildActivity(ChannelChooseActivity.class,
				new Intent().putExtra("channelNames", names).putExtra("usefulChannel", new int[] { 0 })).setup().get();
		shadowOf((ListView) many.findViewById(R.id.list)).performItemClick(2);
		many.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertArrayEquals(new int[] { 0, 2 }, shadowOf(many).getResultIntent().getIntArrayExtra("usefulChannel"));
	}

	@Test
	public void spinnerMultipleChoiceByIsMutSelect() {
		Intent in = new Intent().putExtra("title", "Push types").putExtra("isMutSelect", true)
				.putStringArrayListExtra("item_titles", new ArrayList<String>(Arrays.asList("Motion", "Blind", "Local")))
				.putIntegerArrayListExtra("item_selected_ids", new ArrayList<Integer>(Arrays.asList(0)));
		Parcel sent = Parcel.obtain();
		in.writeToParcel(sent, 0);
		ActivityController<CommonSpinnerActivity> spinner = Robolectric.buildActivity(CommonSpinnerActivity.class, in).setup();
		shadowOf((ListView) spinner.get().findViewById(R.id.list)).performItemClick(2);
		// the process ends behind the spinner: it comes back with the intent as sent and its saved state
		Bundle saved = new Bundle();
		spinner.saveInstanceState(saved);
		sent.setDataPosition(0);
		CommonSpinnerActivity a = Robolectric.buildActivity(CommonSpinnerActivity.class, Intent.CREATOR.createFromParcel(sent)).setup(saved).get();
		sent.recycle();
		assertFalse(a.isFinishing());
		a.findViewById(R.id.title_left_image).performClick();
		assertEquals(Arrays.asList(0, 2), shadowOf(a).getResultIntent().getExtras().getIntegerArrayList("item_selected_ids"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void spinnerRowDrawnInADisabledRowsViewShowsItsTitle() {
		ArrayList<SpinnerItem> items = new ArrayList<SpinnerItem>();
		items.add(new SpinnerItem("Motion", 0));
		items.add(new SpinnerItem("Alarm box1", 1));
		items.get(0).enabled = false;
		CommonSpinnerActivity a = Robolectric.buildActivity(CommonSpinnerActivity.class,
				new Intent().putExtra("items", items).putExtra("isMutSelect", true)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("Alarm box1", ((TextView) row.findViewById(R.id.device_item_desc)).getText().toString());
	}
}
