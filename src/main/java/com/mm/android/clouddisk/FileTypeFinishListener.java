/*
 * Closes the file-type screen when the back button is clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

//返回按钮监听器
class FileTypeFinishListener implements View.OnClickListener {
	final CloudDiskFileTypeActivity activity;

	FileTypeFinishListener(CloudDiskFileTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
