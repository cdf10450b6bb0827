/*
 * Download button handler: it refreshes the selection and, if storage is available, resets the
 * counters, shows the progress dialog and starts a FileDownloadThread with the selected byte
 * total.
 */
package com.mm.android.clouddisk;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	DownloadClickListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		this.activity.updateSelection();
		if (CloudFileListActivity.isStorageAvailable()) {
			// Waits for any earlier download thread, so it cannot touch the shared counters after
			// they are reset.
			this.activity.joinDownloadThread();
			this.activity.downloadedSize = 0L;
			// totalSize is a count of files, matching downloadedSize, which the thread raises by
			// one per file.
			this.activity.totalSize = this.activity.selectedFiles.size();
			final long selectedSize = this.activity.getSelectedSize();
			this.activity.running = true;
			this.activity.showProgressDialog();
			(this.activity.loadThread = new FileDownloadThread(this,
					selectedSize)).start();
		}
	}
}
