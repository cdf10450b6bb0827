/*
 * Lists the root of one directory type on a background thread. The response is stored in
 * activity.selectedPath. The handler then gets 1000 when text came back, or 1001 when it is null
 * or empty, and the progress indicator is closed in both cases.
 */
package com.mm.android.clouddisk;

import android.text.TextUtils;

//根据目录类型查询根目录
class FileTypeLoadThread extends Thread {
	final CloudDiskFileTypeActivity activity;
	/**
	 * The directory type passed unchanged to CloudClient.listFiles.
	 */
	final String type;

	FileTypeLoadThread(CloudDiskFileTypeActivity activity, String s) {
		super();
		this.activity = activity;
		this.type = s;
	}

	@Override
	public void run() {
		activity.selectedPath = CloudClient.listFiles(activity.uiHandler, type);
		System.out.println(activity.selectedPath);
		if (TextUtils.isEmpty(activity.selectedPath)) {
			activity.uiHandler.sendEmptyMessage(1001);
		} else {
			activity.uiHandler.sendEmptyMessage(1000);
		}
		activity.cloudManager.dismissProgress();
	}
}
