/*
 * Completion callback that, when fired, calls access$6300 on the list activity with its
 * channelPaths and false.
 */
package com.mm.android.clouddisk;

import com.mm.android.direct.commonmodule.widget.CompletionCallback;

class RefreshListener implements CompletionCallback {
	final CloudFileListActivity activity;

	RefreshListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onComplete() {
		CloudFileListActivity.access$6300(this.activity, this.activity.channelPaths, false);
	}
}
