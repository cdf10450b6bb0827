/*
 * Download button for the download screen: if external storage is mounted and has free space, it
 * waits for any earlier thread and creates the snapshot folder. It then zeroes both byte counters,
 * adds the sizes of checked files to downloadedBytes and starts a SnapshotThread with the folder
 * path.
 */
package com.mm.android.clouddisk;

import android.os.Environment;
import android.view.View;

import java.io.File;

class SnapshotClickListener implements View.OnClickListener {
	final CloudFileDownLoadActivity activity;

	SnapshotClickListener(final CloudFileDownLoadActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		if (Environment.getExternalStorageState().equals("mounted")
				&& CloudFileDownLoadActivity.hasFreeSpace()) {
			this.activity.joinLoadThread();
			final String snapshotPath = String.valueOf(Environment
					.getExternalStorageDirectory().getPath()) + "/snapshot/";
			final File dir = new File(snapshotPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			final CloudFileDownLoadActivity activity2 = this.activity;
			final CloudFileDownLoadActivity activity3 = this.activity;
			// Both counters start from zero; SnapshotThread then raises totalBytes by the size of
			// each file that downloads successfully.
			final long n = 0L;
			activity3.totalBytes = n;
			activity2.downloadedBytes = n;
			this.activity.downloading = true;
			for (int n2 = 0; n2 < this.activity.fileList.size(); ++n2) {
				if (this.activity.fileList.get(n2).selected) {
					this.activity.downloadedBytes += this.activity.fileList.get(
							n2).size;
				}
			}
			this.activity.showProgressDialog();
			(this.activity.downloadThread = new SnapshotThread(this,
					snapshotPath)).start();
		}
	}
}
