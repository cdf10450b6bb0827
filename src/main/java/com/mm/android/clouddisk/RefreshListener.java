package com.mm.android.clouddisk;

import com.mm.android.direct.commonmodule.widget.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
	final CloudFileListActivity activity;

	RefreshListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onRefresh() {
		this.activity.startDownloads(this.activity.channelPaths, false);
	}
}
