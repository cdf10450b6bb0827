/*
 * Cancel button for the download screen's dialog: it cancels the transfer, waits for the load
 * thread to end, then dismisses the progress dialog.
 */
package com.mm.android.clouddisk;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final CloudFileDownLoadActivity activity;

	CancelClickListener(final CloudFileDownLoadActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		this.activity.cancelDownload();
		this.activity.joinLoadThread();
		this.activity.progressDialog2.dismiss();
	}
}
