/*
 * Click handler that closes the owning list activity by calling finish.
 */
package com.mm.android.clouddisk;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	BackClickListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		this.activity.finish();
	}
}
