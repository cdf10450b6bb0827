/*
 * Fetches the listing for activity.typePath off the UI thread. The raw response is stored in
 * activity.filePath, and the thread then tells uiHandler whether it was empty.
 */
package com.mm.android.clouddisk;

import android.text.TextUtils;

//列出文件列表
class DownloadListThread extends Thread {
	final CloudFileDownLoadActivity activity;

	DownloadListThread(CloudFileDownLoadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.filePath = CloudClient.listFiles(activity.uiHandler, activity.typePath);
		// A null or empty response sends 301; anything else sends 300 for DownloadHandler to
		// parse.
		if (TextUtils.isEmpty(activity.filePath)) {
			activity.uiHandler.sendEmptyMessage(301);
		} else {
			activity.uiHandler.sendEmptyMessage(300);
		}
		// Runs on both paths, so the progress indicator closes whatever the result.
		activity.cloudManager.dismissProgress();
	}
}
