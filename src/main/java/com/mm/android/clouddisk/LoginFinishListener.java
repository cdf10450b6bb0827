/*
 * Closes the login screen when its back button is clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

//返回按钮监听器
class LoginFinishListener implements View.OnClickListener {
	final CloudDiskLoginActivity activity;

	LoginFinishListener(CloudDiskLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
