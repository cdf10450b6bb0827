/*
 * Runs once a second on the downloader's Timer: while playing, and once focusIndex has a
 * downloadedPaths entry, it hands that path to onFileReady and then advances focusIndex.
 */
package com.mm.android.direct.door.playback.playbackimage;

import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask {

    final PictureDownloader downloader;

    PlaybackProgressTask(PictureDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        if(this.downloader.playing && this.downloader.focusIndex < this.downloader.recordFiles.length && this.downloader.downloadedPaths.containsKey(Integer.valueOf(this.downloader.focusIndex))) {
            this.downloader.onFileReady(this.downloader.downloadedPaths.get(Integer.valueOf(this.downloader.focusIndex)));
            ++this.downloader.focusIndex;
        }
    }
}
