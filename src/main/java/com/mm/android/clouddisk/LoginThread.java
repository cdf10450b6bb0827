/*
 * Runs CloudClient.login off the UI thread using the type, account and password shown on the login
 * screen. It reduces the reply to 0 or 1 for LoginHandler.
 */
package com.mm.android.clouddisk;

import android.text.TextUtils;
import android.util.Log;

class LoginThread extends Thread {
	final CloudDiskLoginActivity activity;

	LoginThread(CloudDiskLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		String info = CloudClient.login(activity.typeTextView.getText().toString(), activity.accountEdit.getText()
				.toString(), activity.passwordEdit.getText().toString());
		Log.d("disk", "info=" + info);
		// A null or empty reply, or the literal text "null" followed by a newline, counts as
		// failure (0); any other text counts as success (1).
		if (TextUtils.isEmpty(info) || "null\n".equals(info)) {
			activity.uiHandler.sendEmptyMessage(0);
		} else {
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
}
