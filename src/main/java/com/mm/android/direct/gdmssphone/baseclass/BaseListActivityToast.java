/*
 * Runnable that shows a short toast for a BaseListActivity, reusing the activity's single toast
 * field so a new message overwrites the old one.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.widget.Toast;

class BaseListActivityToast implements Runnable {
	final BaseListActivity activity;
	final String message;

	BaseListActivityToast(BaseListActivity act, String msg) {
		this.activity = act;
		this.message = msg;
	}

	public void run() {
		// Built on the first run, only retexted afterwards. Toast calls need a Looper thread,
		// normally the main thread.
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
		}
		activity.toast.show();
	}
}
