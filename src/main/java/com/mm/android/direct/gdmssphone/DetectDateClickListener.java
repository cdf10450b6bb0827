package com.mm.android.direct.gdmssphone;

import android.view.View;

class DetectDateClickListener implements View.OnClickListener {
	final DetectSettingActivity activity;

	DetectDateClickListener(DetectSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.openChannelChooser(activity.channel);
	}
}
