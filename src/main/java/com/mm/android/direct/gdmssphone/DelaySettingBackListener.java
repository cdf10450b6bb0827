package com.mm.android.direct.gdmssphone;

import android.view.View;

class DelaySettingBackListener implements View.OnClickListener {
	final DelaySettingActivity activity;

	DelaySettingBackListener(DelaySettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.returnDelay();
	}
}
