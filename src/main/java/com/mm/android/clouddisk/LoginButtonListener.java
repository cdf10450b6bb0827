/*
 * Opens the cloud type chooser on the login screen when clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

//类型选择按钮监听器
class LoginButtonListener implements View.OnClickListener {
	final CloudDiskLoginActivity activity;

	LoginButtonListener(CloudDiskLoginActivity logactivity) {
		activity = logactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showTypeDialog();
	}
}
