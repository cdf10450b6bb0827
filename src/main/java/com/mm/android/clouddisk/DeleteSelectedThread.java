/*
 * Deletes selected files remotely on a background thread, recording each success in cachedItems,
 * then posts DeleteFinishedCallback to the handler for list cleanup.
 */
package com.mm.android.clouddisk;

class DeleteSelectedThread extends Thread {
	final CloudFileListActivity activity;

	DeleteSelectedThread(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void run() {
		int n = 0;
		while (n < this.activity.fileItems.size()) {
			final CloudFileItem2 cloudFileItem = this.activity.fileItems
					.get(n);
			// removeFile runs only for selected items; items it fails to remove stay in the list.
			if (cloudFileItem.selected
					&& CloudClient.removeFile(this.activity.handler,
							cloudFileItem.path)) {
				this.activity.cachedItems.add(cloudFileItem);
			}
			++n;
		}
		this.activity.handler.post((Runnable) new DeleteFinishedCallback(this));
	}
}
