/*
 * Worker that downloads each checked file in the download list into the snapshot folder, always
 * from offset zero. A successful file adds its size to totalBytes, and any local copy shorter than
 * expected is then deleted. It stops early when downloading turns false; otherwise it dismisses
 * the progress dialog at the end.
 */
package com.mm.android.clouddisk;

import android.util.Log;

import java.io.File;
import java.util.Iterator;

class SnapshotThread extends Thread {
	final SnapshotClickListener owner;
	final String snapshotPath;

	SnapshotThread(final SnapshotClickListener owner2,
			final String snapshotPath) {
		this.owner = owner2;
		this.snapshotPath = snapshotPath;
	}

	@Override
	public void run() {
		try {
			final Iterator<CloudFileItem> iterator = this.owner.activity.fileList
					.iterator();
			while (iterator.hasNext()) {
				CloudFileItem next = iterator.next();
				// A cancel returns here without dismissing the dialog, and the cancel handler
				// dismisses it instead.
				if (!this.owner.activity.downloading) {
					return;
				}
				if (!next.selected) {
					continue;
				}
				owner.activity.downloadFilePath = next.remotePath;
				String fileName = owner.activity.downloadFilePath.substring(owner.activity.downloadFilePath.lastIndexOf(47) + 1);
				int result= CloudClient.startFileDownload(
								owner.activity.uiHandler,
								String.valueOf(snapshotPath)+fileName,
										owner.activity.downloadFilePath,
										0.0, 0.0,
										new SnapshotProgressCallback(this, 0)
										);
				System.out.println("jdoe...bRet="+result);
				if (result == 0) {
					owner.activity.totalBytes += next.size;
				}
				// drop an incomplete local copy
				final File file = new File(String.valueOf(snapshotPath)+fileName);
				if (file.exists()) {
					final long length = file.length();
					// Example: a 1000-byte file that stops at 600 bytes is removed even when the
					// result was 0 and its size was already added.
					if (length < next.size) {
						file.delete();
					}
				}
				Log.e("\ufffd\ufffd\ufffd\ufffd\ufffd\u01f7\ufffd\u0279\ufffd:", ""+result);
			}
			this.owner.activity.progressDialog2.dismiss();
		} catch (Exception ex) {
		}
	}
}
