package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class DateSettingOkListener implements View.OnClickListener {
	final DateSettingActivity activity;

	DateSettingOkListener(DateSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.startPicker.clearFocus();
		activity.endPicker.clearFocus();
		activity.startHour = activity.startPicker.getCurrentHour();
		activity.startMinute = activity.startPicker.getCurrentMinute();
		activity.endHour = activity.endPicker.getCurrentHour();
		activity.endMinute = activity.endPicker.getCurrentMinute();
		String time = activity.pickedTime();
		if (!time.equals(activity.shownTime) && !activity.isEndAfterStart()) {
			activity.showToast(R.string.pb_starttime_endtime);
			return;
		}
		if (activity.shownTime != null) {
			// a half the user did not change goes back as it came in
			String[] picked = time.split("-");
			String[] shown = activity.shownTime.split("-");
			String[] loaded = activity.loadedTime.split("-");
			time = (picked[0].equals(shown[0]) ? loaded[0] : picked[0]) + "-" + (picked[1].equals(shown[1]) ? loaded[1] : picked[1]);
		}
		Intent intent = new Intent();
		intent.putExtra("index", activity.index);
		intent.putExtra("time", time);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.close();
	}
}
