/*
 * Cancel button for the list screen's download dialog: it cancels the download, waits for the
 * download thread to end, then closes the progress dialog.
 */
package com.mm.android.clouddisk;

import android.view.View;

class ActionCancelListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	ActionCancelListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		this.activity.cancelDownload();
		this.activity.joinDownloadThread();
		this.activity.progressDialog3.dismiss();
	}
}
