package com.mm.android.direct.gdmssphone;

import android.view.View;

class DateSettingBackListener implements View.OnClickListener {
	final DateSettingActivity activity;

	DateSettingBackListener(DateSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.close();
	}
}
