/*
 * Finishes the owning edit activity whenever the view this listener is attached to is clicked.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.view.View;

class FinishEditListener implements View.OnClickListener {
	final SmartEditActivity activity;
	
	FinishEditListener(SmartEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
