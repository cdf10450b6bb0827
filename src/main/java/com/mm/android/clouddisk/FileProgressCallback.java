/*
 * Progress callback for FileDownloadThread: after the base class handles an update, it stores the
 * inherited value as a percentage of the thread's byte total and sends 1001.
 */
package com.mm.android.clouddisk;

class FileProgressCallback extends TimestampHolder {
	final FileDownloadThread thread;

	FileProgressCallback(final FileDownloadThread thread2, final long downloaded) {
		super(downloaded);
		this.thread = thread2;
	}

	@Override
	void onProgress(long received) {
		super.onProgress(received);
		// A zero or negative total skips the update, which avoids division by zero.
		if (thread.totalSize > 0) {
			thread.owner.activity.progress = (int) (value * 100 / thread.totalSize);
			thread.owner.activity.handler.sendEmptyMessage(1001);
		}
	}
}
