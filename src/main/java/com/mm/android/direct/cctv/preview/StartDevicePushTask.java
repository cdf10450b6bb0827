/*
 * Opens DevicePushActivity from the fragment with the isAutoRePush extra set to true and a
 * right/left slide transition.
 */
package com.mm.android.direct.cctv.preview;

import android.content.Intent;
import android.os.Bundle;

import com.mm.android.direct.cctv.push.DevicePushActivity;
import com.mm.android.direct.evoplusLite.R;

class StartDevicePushTask implements Runnable {

	final PushConfirmListener owner;

	StartDevicePushTask(PushConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent pushIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isAutoRePush", true);
		pushIntent.putExtras(bundle);
		pushIntent.setClass(owner.owner.fragment.activity, DevicePushActivity.class);
		owner.owner.fragment.startActivity(pushIntent);
		// overridePendingTransition must come right after startActivity to apply to that launch.
		owner.owner.fragment.activity.overridePendingTransition(R.anim.activity_right, R.anim.activity_left);
	}
}
