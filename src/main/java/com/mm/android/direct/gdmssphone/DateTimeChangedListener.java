package com.mm.android.direct.gdmssphone;

import android.widget.TimePicker;

class DateTimeChangedListener implements TimePicker.OnTimeChangedListener {
	final DateActivity activity;

	DateTimeChangedListener(DateActivity activity) {
		this.activity = activity;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		activity.startHour = activity.startTimePicker.getCurrentHour();
		activity.startMinute = activity.startTimePicker.getCurrentMinute();
		activity.endHour = activity.endTimePicker.getCurrentHour();
		activity.endMinute = activity.endTimePicker.getCurrentMinute();
	}
}
