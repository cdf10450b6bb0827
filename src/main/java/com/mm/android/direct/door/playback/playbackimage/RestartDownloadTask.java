/*
 * Runnable that restarts picture downloading from the first record.
 */
package com.mm.android.direct.door.playback.playbackimage;

class RestartDownloadTask implements Runnable {

    final PictureDownloader downloader;

    RestartDownloadTask(PictureDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        // Both indexes are reset under the downloader's lock, so other code holding that lock sees
        // them change together.
        synchronized(this.downloader.lock) {
            this.downloader.currentIndex = 0;
            this.downloader.focusIndex = 0;
        }

        // The stop flag is cleared before the download starts again.
        this.downloader.stopRequested = false;
        this.downloader.downloadFrom(this.downloader.device, this.downloader.recordCount);
    }
}
