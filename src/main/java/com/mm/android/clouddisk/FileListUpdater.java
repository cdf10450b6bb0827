/*
 * Runs on the handler thread after FileListLoader: it replaces fileItems with localFiles, ends the
 * progress UI matching how the load began, marks downloaded items and refreshes the adapter.
 */
package com.mm.android.clouddisk;

class FileListUpdater implements Runnable {
	final FileListLoader loader;

	FileListUpdater(final FileListLoader loader2) {
		this.loader = loader2;
	}

	@Override
	public void run() {
		this.loader.activity.fileItems.clear();
		this.loader.activity.fileItems.addAll(this.loader.activity.localFiles);
		if (this.loader.fromSearch) {
			this.loader.activity.diskManager.dismissProgress();
		} else {
			this.loader.activity.fileListView.refreshComplete();
		}
		this.loader.activity.markDownloadedItems();
		this.loader.activity.adapter.notifyDataSetChanged();
	}
}
