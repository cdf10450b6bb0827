package com.mm.android.direct.gdmssphone;

import android.view.View;

class DetectCopyClickListener implements View.OnClickListener {
	final DetectSettingActivity activity;

	DetectCopyClickListener(DetectSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openCopyChooser(activity.channel);
	}
}
