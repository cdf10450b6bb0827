package com.mm.android.direct.gdmssphone;

import android.widget.TimePicker;

class DateStartTimeListener implements TimePicker.OnTimeChangedListener {
	final DateActivity activity;

	DateStartTimeListener(DateActivity activity) {
		this.activity = activity;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		activity.startHour = hourOfDay;
		activity.startMinute = minute;
	}
}
