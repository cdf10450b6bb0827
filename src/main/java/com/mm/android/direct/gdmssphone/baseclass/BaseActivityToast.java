/*
 * Runnable that shows a short toast for a BaseActivity, reusing the activity's one toast field so
 * each new message replaces the previous text.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.widget.Toast;

class BaseActivityToast implements Runnable {
	final BaseActivity activity;
	final String message;

	BaseActivityToast(BaseActivity act, String msg) {
		this.activity = act;
		this.message = msg;
	}

	public void run() {
		// Created on the first run; later runs only swap the text. Toast calls need a Looper
		// thread, normally the main thread.
		if (activity.toast == null) {
			activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
		} else {
			activity.toast.setText(message);
		}
		activity.toast.show();
	}
}
