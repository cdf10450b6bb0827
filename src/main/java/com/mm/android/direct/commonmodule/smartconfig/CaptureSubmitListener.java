/*
 * Opens the edit screen with an empty string when the submit button on the capture screen is
 * clicked.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.view.View;

class CaptureSubmitListener implements View.OnClickListener {
	final SmartCaptureActivity activity;
	
	CaptureSubmitListener(SmartCaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String s = "";
		activity.startSmartEdit(s);
	}

}
