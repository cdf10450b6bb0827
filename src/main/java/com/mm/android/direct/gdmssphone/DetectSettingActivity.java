/*
 * Edits a weekly detection schedule of six time slots per day and returns it to the caller. The
 * schedule arrives as a "time" string list of 42 entries, each "state time" with state "1" meaning
 * enabled, and is parsed into a 7×6 grid. One day at a time is shown in six rows, each with a time
 * text and an on/off switch. Changing the day, picking copy-target days and editing a slot time go
 * through child activities whose results return in onActivityResult. Saving writes the visible
 * rows into the grid, copies them to the chosen days, and returns all 42 entries in the same
 * format.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;

public class DetectSettingActivity extends BaseActivity {
	/**
	 * The four ID arrays are parallel, with one entry per slot row, and initViews reads them by
	 * the same index.
	 */
	private static final int[] layoutIds = {R.id.detect_time1_layout, R.id.detect_time2_layout, R.id.detect_time3_layout, R.id.detect_time4_layout, R.id.detect_time5_layout, R.id.detect_time6_layout};
	private static final int[] timeIds = {R.id.detect_time1, R.id.detect_time2, R.id.detect_time3, R.id.detect_time4, R.id.detect_time5, R.id.detect_time6};
	private static final int[] textIds = {R.id.detect_time1_text, R.id.detect_time2_text, R.id.detect_time3_text, R.id.detect_time4_text, R.id.detect_time5_text, R.id.detect_time6_text};
	private static final int[] checkIds = {R.id.detect_time1_check, R.id.detect_time2_check, R.id.detect_time3_check, R.id.detect_time4_check, R.id.detect_time5_check, R.id.detect_time6_check};

	private String[] weekNames;

	/**
	 * Days chosen as copy targets; saveSchedule copies the current day's slots onto each of them,
	 * and choosing a new day clears the list.
	 */
	private ArrayList<Integer> usefulDays;

	/**
	 * Index of the day currently shown, used as the first index into schedule and weekNames.
	 */
	int channel;

	private View dateLayout;

	private TextView dateText;

	private View copyLayout;
	private TextView copyText;

	/** 选择好的时间段信息 */
	private DetectTimeSlot[][] schedule = new DetectTimeSlot[7][6];

	private View rowLayouts[] = new View[6];

	TextView rowTimes[] = new TextView[6];

	private TextView rowLabels[] = new TextView[6];

	/**
	 * Each switch keeps its state in the tag as "on" or "off", mirrored by the selected flag;
	 * saveSchedule and the day-change result read the tag.
	 */
	private ImageView rowSwitches[] = new ImageView[6];

	final void close() {
		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	private void showDay(int date) {

		// Expects the day's slots to have been filled by parseSchedule; each slot's state sets its
		// switch and its time fills the row text.
		dateText.setText(weekNames[date]);

		DetectTimeSlot[] timeSlots = schedule[date];

		for (int i = 0; i < 6; i++) {

			setSwitchState(rowSwitches[i], timeSlots[i].state);

			rowTimes[i].setText(timeSlots[i].time);
		}
	}

	void openDateSettingActivity(int index, String time) {
		Intent intent = new Intent();
		intent.setClass(this, DateSettingActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("time", time);
		startActivityForResult(intent, 102);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	void toggleSwitch(ImageView switchImageView) {
		// The tag must already be set, which showDay does for every row during onCreate, before
		// any click can arrive.
		if (switchImageView.getTag().equals("off")) {
			switchImageView.setTag("on");
			switchImageView.setSelected(true);
		} else {
			switchImageView.setTag("off");
			switchImageView.setSelected(false);
		}
	}

	private void setSwitchState(ImageView switchImageView, String state) {
		// Any state other than "1" counts as off.
		if (state.equals("1")) {
			switchImageView.setTag("on");
			switchImageView.setSelected(true);
		} else {
			switchImageView.setTag("off");
			switchImageView.setSelected(false);
		}
	}

	private void parseSchedule(ArrayList<String> timeSlotStrings) {
		if (timeSlotStrings != null) {
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 6; j++) {
					// Entries run day by day with six per day, so day i slot j sits at i*6+j; the
					// list needs at least 42 entries.
					String timeSlotString = timeSlotStrings.get(i * 6 + j);
					DetectTimeSlot timeSlot = new DetectTimeSlot(this);
					// Splits on single spaces, so only the first word after the state is kept as
					// the time.
					String[] parts = timeSlotString.split(" ");
					timeSlot.state = parts[0];
					timeSlot.time = parts[1];
					schedule[i][j] = timeSlot;
				}
			}
		}

	}

	private void initStatusBar() {
		CommonUtils2.initSettings(this);
	}

	final void openChannelChooser(int data) {
		Intent intent = new Intent();
		intent.setClass(this, WeekdayChooseActivity.class);
		ArrayList<Integer> dataList = new ArrayList<Integer>();
		dataList.add(data);
		// Sends the current day as a one-item "usefulDays" list with type 1; the chosen day comes
		// back as "channelNum" under request 100.
		intent.putIntegerArrayListExtra("usefulDays", dataList);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	private void loadData() {
		parseSchedule(getIntent().getStringArrayListExtra("time"));
		weekNames = getResources().getStringArray(R.array.week_short);
		// Starts on the first day.
		channel = 0;
		
		showDay(channel);
	}

	final void openCopyChooser(int channel) {
		Intent intent = new Intent();
		intent.setClass(this, WeekdayChooseActivity.class);
		intent.putExtra("index", channel);
		// Type 3 asks the chooser for copy targets; the chosen days come back as "usefulDays"
		// under request 101.
		intent.putExtra("type", 3);
		startActivityForResult(intent, 101);
		overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_center))
				.setText(R.string.remote_detect_time);
		ImageView leftButton = (ImageView) findViewById(R.id.title_left_image);
		leftButton.setBackgroundResource(R.drawable.title_btn_back);
		leftButton.setOnClickListener(new DetectSettingBackListener(this));

		ImageView rightButton = (ImageView) findViewById(R.id.title_right_image);
		rightButton.setBackgroundResource(R.drawable.title_save_btn);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new DetectSettingSaveListener(this));

		dateText = (TextView) findViewById(R.id.detect_date);
		dateLayout = findViewById(R.id.detect_date_layout);

		dateLayout.setOnClickListener(new DetectDateClickListener(this));

		copyText = (TextView) findViewById(R.id.detect_copy);
		copyLayout = findViewById(R.id.detect_copy_layout);
		copyLayout.setOnClickListener(new DetectCopyClickListener(this));

		for (int i = 0; i < 6; i++) {
			rowLayouts[i] = findViewById(layoutIds[i]);
			rowTimes[i] = (TextView) findViewById(timeIds[i]);
			rowLabels[i] = (TextView) findViewById(textIds[i]);
			rowSwitches[i] = (ImageView) findViewById(checkIds[i]);
			rowSwitches[i].setOnClickListener(new DetectSwitchClickListener(this));
			// Appends the 1-based row number to each label's text from the layout.
			rowLabels[i].setText(rowLabels[i].getText() + " " + (i + 1));
			rowLayouts[i].setOnClickListener(
					new DetectRowClickListener(this, i));
		}
	}

	final void saveSchedule() {
		// Writes the visible rows into the current day first, so unsaved edits are kept and also
		// serve as the source for copying.
		DetectTimeSlot[] timeSlots = schedule[channel];
		for (int i = 0; i < 6; i++) {
			if (rowSwitches[i].getTag().equals("on")) {
				timeSlots[i].state = "1";
			} else {
				timeSlots[i].state = "0";
			}

			timeSlots[i].time = rowTimes[i].getText().toString();
		}
		if (usefulDays != null) {
			for (Integer day : usefulDays) {
				// Skips the current day, which already holds these values.
				if (day != channel) {
					DetectTimeSlot[] slots = schedule[day];
					for (int j = 0; j < 6; j++) {
						// Copies the field values rather than the slot objects, so the days stay
						// independent.
						slots[j].state = timeSlots[j].state;
						slots[j].time = timeSlots[j].time;
					}
				}
			}
		}
		ArrayList<String> timeSlotStrings = new ArrayList<String>();
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 6; j++) {
				DetectTimeSlot timeSlot = schedule[i][j];
				// Rebuilds the 42 strings in the same day-major "state time" form that
				// parseSchedule reads.
				String timeSlotString = timeSlot.state + " " + timeSlot.time;
				timeSlotStrings.add(timeSlotString);
			}
		}
		Intent intent = new Intent();
		intent.putStringArrayListExtra("time", timeSlotStrings);
		setResult(RESULT_OK, intent);
		close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less results are ignored and leave the screen unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 100:
				DetectTimeSlot[] current = schedule[channel];
				// Stores the shown rows back into the old day before switching; without this,
				// edits made on that day would be lost.
				for (int i = 0; i < 6; i++) {
					current[i].state = rowSwitches[i].getTag().equals("on") ? "1" : "0";
					current[i].time = rowTimes[i].getText().toString();
				}
				channel = data.getIntExtra("channelNum", 0);
				dateText.setText(weekNames[channel]);
				copyText.setText("");
				// The copy targets were picked for the previous day, so they are dropped along
				// with their label.
				usefulDays = null;
				showDay(channel);
				break;

			case 101:
				usefulDays = data.getIntegerArrayListExtra("usefulDays");
				StringBuffer buffer = new StringBuffer();
				for (Integer day : usefulDays) {
					// Lists the short names of the chosen days, each followed by a space.
					buffer.append(weekNames[day] + " ");
				}
				copyText.setText(buffer.toString());
				break;
			case 102:
				int index = data.getIntExtra("index", 0);
				String time = data.getStringExtra("time");
				// Editing a slot's time also switches that slot on.
				rowTimes[index].setText(time);
				setSwitchState(rowSwitches[index], "1");
				break;
			}

		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		initStatusBar();
		setContentView(R.layout.detect_setting);

		// initViews must run first, because showDay, reached from loadData, writes into the row
		// views it finds.
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with the return animation without setting a result, and the event is still
		// passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		return super.onKeyDown(keyCode, event);
	}
}
