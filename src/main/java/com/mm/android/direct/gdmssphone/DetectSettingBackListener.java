package com.mm.android.direct.gdmssphone;

import android.view.View;

class DetectSettingBackListener implements View.OnClickListener {
	final DetectSettingActivity activity;

	DetectSettingBackListener(DetectSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.close();
	}
}
