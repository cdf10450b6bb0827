/*
 * Share button handler: it refreshes the selection, then opens the share dialog with the
 * activity's selectedFiles.
 */
package com.mm.android.clouddisk;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	ShareClickListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		this.activity.updateSelection();
		this.activity.showShareDialog(this.activity.selectedFiles);
	}
}
