/*
 * Starts the login flow on the login screen when clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

//登录按钮监听器
class LoginRegisterListener implements View.OnClickListener {
	final CloudDiskLoginActivity activity;

	LoginRegisterListener(CloudDiskLoginActivity logactivity) {
		activity = logactivity;
	}

	@Override
	public void onClick(View view) {
		activity.startLogin();
	}
}
