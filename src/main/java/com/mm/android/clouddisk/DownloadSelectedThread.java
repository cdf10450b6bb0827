/*
 * Walks activity.fileList on a background thread and asks CloudClient to remove each selected item
 * remotely. Every outcome is reported to uiHandler as 500 or 501. An adapter refresh is then
 * posted through NotifyAdapterRunnable.
 */
package com.mm.android.clouddisk;

import android.util.Log;

class DownloadSelectedThread extends Thread {
	final CloudFileDownLoadActivity activity;

	DownloadSelectedThread(CloudFileDownLoadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < activity.fileList.size(); i++) {
			CloudFileItem item = activity.fileList.get(i);
			if (item.selected) {
				boolean isDeleteSuccess = CloudClient.removeFile(activity.uiHandler, item.remotePath);
				Log.e("\ufffd\u01f7\ufffd\u027e\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\ufffd", "" + isDeleteSuccess);
				if (isDeleteSuccess) {
					activity.uiHandler.sendEmptyMessage(500);
					// After a successful delete the item leaves the local list too.
					activity.fileList.remove(i);
					// 删除后下一项前移到当前位置
					i--;
				} else {
					activity.uiHandler.sendEmptyMessage(501);
				}
				activity.cloudManager.dismissProgress();
			}
			// Posted once per list position, selected or not, so the adapter refresh runs on the
			// UI thread.
			activity.uiHandler.post(new NotifyAdapterRunnable(this));
		}
	}
}
