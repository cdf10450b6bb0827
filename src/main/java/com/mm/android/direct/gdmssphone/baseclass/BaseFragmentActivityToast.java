/*
 * Runnable that shows a short toast for a BaseFragmentActivity, sharing that activity's single
 * toast field so repeated messages update one toast rather than stacking.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.widget.Toast;

class BaseFragmentActivityToast implements Runnable {
	final BaseFragmentActivity activity;
	final String message;

	BaseFragmentActivityToast(BaseFragmentActivity act, String msg) {
		this.activity = act;
		this.message = msg;
	}

	public void run() {
		// Lazily created on the first run; afterwards only the text changes. Toast calls need a
		// Looper thread, usually the main thread.
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
		}
		activity.toast.show();
	}
}
