/*
 * Click handler that asks its owning blind-detect activity to open the channel chooser, passing
 * the fixed code 112.
 */
package com.mm.android.direct.cctv.remoteconfig.blinddetect;

import android.view.View;

class SnapChannelClickListener implements View.OnClickListener {
	final BlindDetectConfigActivity activity;

	SnapChannelClickListener(BlindDetectConfigActivity paramBlindDetect) {
		this.activity = paramBlindDetect;
	}

	@Override
	public void onClick(View paramView) {
		activity.startChannelChooser(112);
	}
}
