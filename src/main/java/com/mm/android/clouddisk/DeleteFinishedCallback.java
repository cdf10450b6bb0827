/*
 * Runs through the handler once the delete thread ends, removing the successfully deleted items,
 * hiding progress and refreshing the adapter.
 */
package com.mm.android.clouddisk;

class DeleteFinishedCallback implements Runnable {
	final DeleteSelectedThread thread;

	DeleteFinishedCallback(final DeleteSelectedThread thread2) {
		this.thread = thread2;
	}

	@Override
	public void run() {
		this.thread.activity.fileItems.removeAll(this.thread.activity.cachedItems);
		this.thread.activity.diskManager.dismissProgress();
		this.thread.activity.adapter.notifyDataSetChanged();
	}
}
