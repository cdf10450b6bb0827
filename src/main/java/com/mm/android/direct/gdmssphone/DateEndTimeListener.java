package com.mm.android.direct.gdmssphone;

import android.widget.TimePicker;

class DateEndTimeListener implements TimePicker.OnTimeChangedListener {
	final DateActivity activity;

	DateEndTimeListener(DateActivity activity) {
		this.activity = activity;
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		activity.endHour = hourOfDay;
		activity.endMinute = minute;
	}
}
