/*
 * Background worker that downloads each selected cloud file into the cache and then moves each
 * finished file to its final path. A partly cached file resumes from its current length; otherwise
 * the download starts from zero. It shares the activity's running flag, downloadedSize counter and
 * handler: message 1000 refreshes the list after each success, and the progress callback measures
 * bytes against the total passed in.
 */
package com.mm.android.clouddisk;

import android.util.Log;

import com.mm.android.direct.evoplusLite.R;

import java.io.File;
import java.util.Iterator;

class FileDownloadThread extends Thread {
	final DownloadClickListener owner;
	final long totalSize;

	FileDownloadThread(final DownloadClickListener owner2,
			final long totalSize) {
		this.owner = owner2;
		this.totalSize = totalSize;
	}

	@Override
	public void run() {
		try {
			FileProgressCallback progressCallback = new FileProgressCallback(
					this, owner.activity
							.getDownloadedSize(owner.activity.selectedFiles));
			final Iterator<CloudFileItem2> iterator = this.owner.activity.selectedFiles
					.iterator();
			while (iterator.hasNext()) {
				CloudFileItem2 next = iterator.next();
				// Checked before each file, so a cancel stops the loop at the next file boundary
				// and returns without reaching the final dismiss.
				if (!this.owner.activity.running) {
					return;
				}
				this.owner.activity.taskId = next.path;
				String str = this.owner.activity.taskId
						.substring(this.owner.activity.taskId
								.lastIndexOf(47) + 1);
				int result = 0;
				File file = new File(this.owner.activity.getCachePath(str));
				Log.d("app_cloud", "begin to down file " + str);
				// Example: a cached 400-byte part of a 1000-byte file resumes at offset 400 with
				// an expected size of 1000, while a cached copy of 1000 or more bytes is deleted
				// and fetched again from 0.
				if (file.exists() && file.length() < next.size) {
					// local file is incomplete: continue from its current length
					result = CloudClient.startFileDownload(
							this.owner.activity.handler,
							this.owner.activity.getCachePath(str),
							this.owner.activity.taskId, file.length(),
							(double) next.size, progressCallback);
				} else {
					if (file.exists()) {
						file.delete();
					}
					result = CloudClient.startFileDownload(
							this.owner.activity.handler,
							this.owner.activity.getCachePath(str),
							this.owner.activity.taskId, 0.0, 0.0,
							progressCallback);
				}
				if (result != 0) {
					if (this.owner.activity.fileType
							.compareTo(CloudClient.SKYDRIVE) == 0
							&& str.indexOf(".jpg") != -1) {
						Log.d("app_cloud", "delete fail down file " + str);
						file = new File(this.owner.activity.getCachePath(str));
						if (file.exists() && file.length() < next.size) {
							file.delete();
						}
					}
					// A result of -1 ends the whole batch; 1 shows a failure toast and skips the
					// file without counting it; other nonzero codes fall through, and the file is
					// counted as done.
					if (result == -1) {
						break;
					}
					if (result == 1) {
						LoadingHelper.getInstance().showToast(
								this.owner.activity,
								str
										+ " "
										+ this.owner.activity
												.getString(R.string.local_file_clould_download_failed));
						continue;
					}
				} else {
					long length = file.length();
					// When fileType matches that constant, a success code with any non-empty file
					// is accepted; other types must match the expected size exactly, or the file
					// is counted but neither moved nor thumbnailed.
					if (result == 0 && file.exists() && file.length() != 0L
							&& this.owner.activity.fileType
									.compareTo(CloudClient.SKYDRIVE) == 0) {
						next.linkFlag = true;
						Log.d("app_cloud", "down file " + str + " success");
						this.owner.activity.renameDownload(
								this.owner.activity.getFilePath(str),
								this.owner.activity.getCachePath(str));
						this.owner.activity.handler.sendEmptyMessage(1000);
					} else {
						if (result != 0 || !file.exists()
								|| file.length() != next.size) {
							Log.d("app_cloud", "down file " + str
									+ " fail, file length is " + length
									+ " expect:" + next.size);
							this.owner.activity.downloadedSize += 1L;
							continue;
						}
						next.linkFlag = true;
						Log.d("app_cloud", "down file " + str + " success");
						this.owner.activity.renameDownload(
								this.owner.activity.getFilePath(str),
								this.owner.activity.getCachePath(str));
						this.owner.activity.handler.sendEmptyMessage(1000);
					}
				}
				this.owner.activity.downloadedSize += 1L;
				Log.d("app_cloud", "complete file is "
						+ this.owner.activity.downloadedSize + " :total file is "
						+ this.owner.activity.totalSize);
				if (this.owner.activity.isDav(str)) {
					this.owner.activity.saveThumbnail(this.owner.activity
							.getFilePath(str));
				}
			}
			// Reached when the loop finishes or breaks on -1.
			this.owner.activity.progressDialog3.dismiss();
			this.owner.activity.handler.sendEmptyMessage(1000);
		} catch (Exception ex) {
			Log.e("error", ex.toString());
		}
	}
}
