/*
 * Toggles the camera flash through the capture activity's scanner view and swaps the icon
 * background to match the flash state that flashHandler reports.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.view.View;
import android.widget.ImageView;

import com.mm.android.direct.evoplusLite.R;

class FlashToggleListener implements View.OnClickListener {
	final SmartCaptureActivity activity;
	final ImageView icon;

	FlashToggleListener(SmartCaptureActivity activity, ImageView icon) {
		this.activity = activity;
		this.icon = icon;
	}

	@Override
	public void onClick(View v) {
		boolean flashOpened = activity.zxingView.getCameraManager().flashHandler();
		// A true result from flashHandler picks the flashlight selector, and false picks the
		// closed one.
		icon.setBackgroundResource(flashOpened ? R.drawable.common_nav_flashlight_selector : R.drawable.common_nav_flashlight_close_selector);
	}

}
