/*
 * Finishes the owning capture activity whenever the view this listener is attached to is clicked.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.view.View;

class FinishCaptureListener implements View.OnClickListener {
	final SmartCaptureActivity activity;

	FinishCaptureListener(SmartCaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
