package com.mm.android.direct.gdmssphone;

import android.view.View;

class DetectRowClickListener implements View.OnClickListener {
	final DetectSettingActivity activity;
	final int index;

	DetectRowClickListener(DetectSettingActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public void onClick(View view) {
		activity.openDateSettingActivity(index, activity.rowTimes[index].getText().toString());
	}
}
