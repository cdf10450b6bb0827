package com.mm.android.direct.gdmssphone;

import android.view.View;

class DateCancelClickListener implements View.OnClickListener {
	final DateActivity activity;

	DateCancelClickListener(DateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.setResult(0);
		activity.finish();
	}
}
