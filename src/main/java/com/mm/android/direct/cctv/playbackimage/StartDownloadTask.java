/*
 * Starts the downloader's playback timer and then runs its download loop with the stored device
 * and record count.
 */
package com.mm.android.direct.cctv.playbackimage;

class StartDownloadTask implements Runnable {
	final SnapshotDownloader downloader;

    StartDownloadTask(SnapshotDownloader outer) {
        this.downloader = outer;
    }

	@Override
	public void run() {
		// The timer starts first, so files that are downloaded can be played while the loop is
		// still running.
		this.downloader.startTimer();
		this.downloader.downloadLoop(this.downloader.device, this.downloader.recordCount);
	}
}
