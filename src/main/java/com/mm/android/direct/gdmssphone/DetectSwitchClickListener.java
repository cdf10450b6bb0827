package com.mm.android.direct.gdmssphone;

import android.view.View;
import android.widget.ImageView;

class DetectSwitchClickListener implements View.OnClickListener {
	final DetectSettingActivity activity;

	DetectSwitchClickListener(DetectSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.toggleSwitch((ImageView) view);
	}
}
