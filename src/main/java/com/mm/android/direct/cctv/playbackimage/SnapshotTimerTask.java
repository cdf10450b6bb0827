/*
 * Timer tick that hands the next downloaded file to the downloader in index order while playback
 * is on.
 */
package com.mm.android.direct.cctv.playbackimage;

import java.util.TimerTask;

class SnapshotTimerTask extends TimerTask {
	final SnapshotDownloader downloader;

    SnapshotTimerTask(SnapshotDownloader outer) {
        this.downloader = outer;
    }

	@Override
	public void run() {
		if (!this.downloader.playing) {
			return;
		}
		// If the file for playIndex is not in fileMap yet, the tick does nothing and the index
		// stays the same. The same index is tried again on the next tick, which keeps playback in
		// order.
		if (this.downloader.playIndex < this.downloader.recordFiles.length
				&& this.downloader.fileMap.containsKey(this.downloader.playIndex)) {
			String path = this.downloader.fileMap.get(this.downloader.playIndex);
			this.downloader.onFileReady(path);
			++this.downloader.playIndex;
		}
	}
}
