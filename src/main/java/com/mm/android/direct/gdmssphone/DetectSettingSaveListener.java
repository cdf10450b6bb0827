package com.mm.android.direct.gdmssphone;

import android.view.View;

class DetectSettingSaveListener implements View.OnClickListener {
	final DetectSettingActivity activity;

	DetectSettingSaveListener(DetectSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.saveSchedule();
	}
}
