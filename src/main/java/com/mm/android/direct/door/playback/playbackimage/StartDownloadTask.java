/*
 * Runnable that starts the downloader's progress timer and then downloads from the device and
 * record count stored on the downloader.
 */
package com.mm.android.direct.door.playback.playbackimage;

class StartDownloadTask implements Runnable {

    final PictureDownloader downloader;

    StartDownloadTask(PictureDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        this.downloader.startProgressTimer();
        this.downloader.downloadFrom(this.downloader.device, this.downloader.recordCount);
    }
}
