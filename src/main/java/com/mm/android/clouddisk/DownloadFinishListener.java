/*
 * Closes the file download screen when its view is clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

class DownloadFinishListener implements View.OnClickListener {

	final CloudFileDownLoadActivity activity;

	DownloadFinishListener(CloudFileDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
