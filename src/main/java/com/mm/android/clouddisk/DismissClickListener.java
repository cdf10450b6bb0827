/*
 * Click handler that closes the list activity's share dialog and does nothing else.
 */
package com.mm.android.clouddisk;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	DismissClickListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		this.activity.shareDialog.dismiss();
	}
}
