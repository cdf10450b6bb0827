package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final Activity activity;

	FinishOnClickListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
