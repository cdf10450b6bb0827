/*
 * Checks the serial number entered on the edit screen. The smart config screen is started for a
 * result only when the serial has at least 8 characters and Wi-Fi is connected.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetworkUtils;

class NextStepClickListener implements View.OnClickListener {

	final SmartEditActivity activity;

	NextStepClickListener(SmartEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String deviceSN = activity.getSnText();
		int length = deviceSN.length();
		// Each failed check shows its own toast and stops there. An empty serial gets one message,
		// 1 to 7 characters gets another, and a missing Wi-Fi connection gets a third.
		if (length == 0) {
			activity.showToast(activity.getResources().getString(R.string.dev_msg_sn_null));
		} else if (length < 8) {
			activity.showToast(activity.getResources().getString(R.string.device_sn_not_exist));
		} else {
			if (!NetworkUtils.isWifiConnected(activity)) {
				activity.showToast(activity.getResources().getString(R.string.smartconfig_msg_no_wifi));
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("devSN", deviceSN);
				// The incoming "from" extra is copied unchanged, or as null if the launching
				// intent lacked it.
				bundle.putString("from", activity.getIntent().getStringExtra("from"));
				intent.putExtras(bundle);
				intent.setClass(activity, SmartConfigActivity.class);
				// Request code 3 identifies this launch when its result returns to the edit
				// activity.
				activity.startActivityForResult(intent, 3);
				activity.overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
			}
		}
	}
}
