/*
 * Click handler that closes the owning activity through its animated finish method.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final TeleConfigListActivity activity;

	BackClickListener(TeleConfigListActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithAnimation();
	}
}
