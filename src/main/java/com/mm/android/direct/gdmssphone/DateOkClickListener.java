package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.mm.android.direct.evoplusLite.R;

class DateOkClickListener implements View.OnClickListener {
	final DateActivity activity;

	DateOkClickListener(DateActivity activity, Button button) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.okListener.onTimeChanged(null, 0, 0);
		if (!activity.isEndAfterStart()) {
			activity.showToast(R.string.pb_starttime_endtime);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("year", activity.datePicker.getYear());
		intent.putExtra("month", activity.datePicker.getMonth());
		intent.putExtra("day", activity.datePicker.getDayOfMonth());
		intent.putExtra("startHour", activity.startHour);
		intent.putExtra("startMinute", activity.startMinute);
		intent.putExtra("endHour", activity.endHour);
		intent.putExtra("endMinute", activity.endMinute);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
