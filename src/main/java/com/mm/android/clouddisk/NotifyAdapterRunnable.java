/*
 * Refreshes the download screen's file adapter for DownloadSelectedThread.
 */
package com.mm.android.clouddisk;

class NotifyAdapterRunnable implements Runnable {
	final DownloadSelectedThread task;

	NotifyAdapterRunnable(DownloadSelectedThread downloadselectedthread) {
		this.task = downloadselectedthread;
	}

	@Override
	public void run() {
		// Posted to uiHandler, so the refresh runs on the handler's thread rather than the
		// worker's.
		task.activity.fileAdapter.notifyDataSetChanged();
	}
}
