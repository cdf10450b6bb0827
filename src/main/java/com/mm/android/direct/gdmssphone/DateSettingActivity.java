/*
 * Edits one start-to-end time range in two 24-hour pickers. The range arrives as the intent extra
 * "time", along with an "index" extra. It is parsed into the hour and minute fields and shown in
 * the pickers, and pickedTime turns the pickers back into the same text form. The back and OK
 * listeners are separate classes given this activity, so they can read its fields and compare
 * pickedTime with shownTime.
 */
package com.mm.android.direct.gdmssphone;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.Locale;

public class DateSettingActivity extends BaseActivity {

	int index;

	TimePicker startPicker;
	TimePicker endPicker;

	int startHour, startMinute, endHour, endMinute;

	/** The range as it came in, and as the pickers showed it then: a half left unchanged goes back as it came. */
	String loadedTime, shownTime;

	final void close() {
		finish();
		overridePendingTransition(R.anim.activity_right_back,
				R.anim.activity_left_back);
	}

	private void initStatusBar() {
		CommonUtils2.initSettings(this);
	}

	private void initViews() {
		((TextView) findViewById(R.id.title_center))
				.setText(R.string.remote_detect_time);
		ImageView left = (ImageView) findViewById(R.id.title_left_image);
		left.setBackgroundResource(R.drawable.title_btn_back);
		left.setOnClickListener(new DateSettingBackListener(this));

		startPicker = (TimePicker) findViewById(R.id.timePicker);
		startPicker.setIs24HourView(true);

		endPicker = (TimePicker) findViewById(R.id.timePicker2);
		endPicker.setIs24HourView(true);

		((Button) findViewById(R.id.date_ok))
				.setOnClickListener(new DateSettingOkListener(this));
	}

	/**
	 * Must run after initViews, because it sets the pickers. "08:00:00-17:30:00" splits on "-" and
	 * then ":" into start 8:00 and end 17:30, with seconds ignored. A missing extra, a missing
	 * separator or a non-number is caught and logged and stops at the failing step, so loadedTime
	 * and shownTime stay null.
	 */
	private void loadTimeFromIntent() {

		try {
			index = getIntent().getIntExtra("index", 0);
			String timeStr = getIntent().getStringExtra("time");

			String[] timeStrs = timeStr.split("-");
			String[] startTimeStrs = timeStrs[0].split(":");
			String[] endTimeStrs = timeStrs[1].split(":");

			startHour = Integer.valueOf(startTimeStrs[0]);
			startMinute = Integer.valueOf(startTimeStrs[1]);
			endHour = Integer.valueOf(endTimeStrs[0]);
			endMinute = Integer.valueOf(endTimeStrs[1]);

			// 初始化开始和结束时间
			 startPicker.setCurrentHour(startHour);
			 startPicker.setCurrentMinute(startMinute);
			 endPicker.setCurrentHour(endHour);
			 endPicker.setCurrentMinute(endMinute);
			 loadedTime = timeStr;
			 // Read back from the pickers after setting them, so it equals pickedTime for as long
			 // as the user changes nothing.
			 shownTime = pickedTime();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** The pickers' range in the form the callers send and parse, "HH:MM:SS-HH:MM:SS". */
	final String pickedTime() {
		// Locale.US keeps the digits ASCII so they parse back, and the seconds are always written
		// as 00.
		return String.format(Locale.US, "%02d:%02d:00-%02d:%02d:00", startPicker.getCurrentHour(),
				startPicker.getCurrentMinute(), endPicker.getCurrentHour(), endPicker.getCurrentMinute());
	}

	/**
	 * Hours decide first and minutes only on a tie, so equal times give false and 9:30 to 9:45
	 * gives true.
	 */
	final boolean isEndAfterStart() {
		int minuteDiff = (endHour - startHour);
		int hourDiff = endMinute - startMinute;
		return (minuteDiff > 0 || (minuteDiff == 0 && hourDiff > 0));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		initStatusBar();
		super.onCreate(bundle);

		setContentView(R.layout.date_setting);

		initViews();
		loadTimeFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
