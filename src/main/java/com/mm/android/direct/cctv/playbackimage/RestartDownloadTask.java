/*
 * Rewinds the downloader's download and play indexes and clears its stopped flag. It then runs the
 * download loop again from the start.
 */
package com.mm.android.direct.cctv.playbackimage;

class RestartDownloadTask implements Runnable {
	final SnapshotDownloader downloader;

    RestartDownloadTask(SnapshotDownloader outer) {
        this.downloader = outer;
    }

	@Override
	public void run() {
		// Both indexes are reset together under syncLock, so no other holder of the lock sees one
		// reset without the other.
		synchronized (this.downloader.syncLock) {
			this.downloader.currentIndex = 0;
			this.downloader.playIndex = 0;
		}
		this.downloader.stopped = false;
		this.downloader.downloadLoop(this.downloader.device, this.downloader.recordCount);
	}
}
