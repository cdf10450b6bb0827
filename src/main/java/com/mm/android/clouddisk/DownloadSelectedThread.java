/*
 * Deletes each selected item on the server from a background thread, telling the handler with
 * message 500 and the item on success or 501 on failure.
 */
package com.mm.android.clouddisk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class DownloadSelectedThread extends Thread {
	final CloudFileDownLoadActivity activity;

	DownloadSelectedThread(CloudFileDownLoadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Loops over a copy because message 500 removes items from fileList while this runs.
		List<CloudFileItem> files = new ArrayList<CloudFileItem>(activity.fileList);
		for (int i = 0; i < files.size(); i++) {
			CloudFileItem item = files.get(i);
			if (item.selected) {
				boolean isDeleteSuccess = CloudClient.removeFile(activity.uiHandler, item.remotePath);
				Log.e("\ufffd\u01f7\ufffd\u027e\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\ufffd", "" + isDeleteSuccess);
				if (isDeleteSuccess) {
					activity.uiHandler.obtainMessage(500, item).sendToTarget();
				} else {
					activity.uiHandler.sendEmptyMessage(501);
				}
				activity.cloudManager.dismissProgress();
			}
			// Posted once per item, whether or not it is selected.
			activity.uiHandler.post(new NotifyAdapterRunnable(this));
		}
	}
}
