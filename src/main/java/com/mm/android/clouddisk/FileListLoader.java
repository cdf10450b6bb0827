/*
 * Background job that builds the activity's file list for each given path. It lists the path,
 * lists each of its subfolders, then lists the folders found inside those. Non-folder entries from
 * the subfolders and from their folders go to access$6100, while plain files directly under the
 * path are not passed on. When all paths are done, it posts a FileListUpdater to the handler, so
 * the list update runs on the handler's thread.
 */
package com.mm.android.clouddisk;

class FileListLoader implements Runnable {
	final CloudFileListActivity activity;
	final boolean fromSearch;
	final String[] paths;

	FileListLoader(final CloudFileListActivity activity2,
			final String[] paths, final boolean fromSearch) {
		this.activity = activity2;
		this.paths = paths;
		this.fromSearch = fromSearch;
	}

	public void run() {
		final String[] array = this.paths;
		this.activity.localFiles.clear();
		for (int i = 0, length = array.length; i < length; ++i) {
			final String key = array[i];
			// The per-level lists are cleared for each path, while localFiles is cleared only
			// once, before the loop.
			this.activity.remoteFiles.clear();
			this.activity.davFiles.clear();
			this.activity.jpgFiles.clear();
			// A path equal to the text "null", in any letter case, is skipped.
			if (!key.equalsIgnoreCase("null")) {
					String listFiles = CloudClient.listFiles(
							this.activity.handler, key);
					/** 根目录的子文件路径 **/
					this.activity.remoteFiles = CloudFileInfo
							.parseList(listFiles);

					for (CloudFileInfo entry : this.activity.remoteFiles) {
						if (entry.directory) {
							this.activity.davFiles.addAll(CloudFileInfo
									.parseList(CloudClient.listFiles(
											this.activity.handler, entry.path)));
						}
					}
					// files are taken from the first two directory levels
					for (CloudFileInfo entry2 : this.activity.davFiles) {
						if (!entry2.directory) {
							CloudFileListActivity.access$6100(this.activity, entry2);
							continue;
						}
						this.activity.jpgFiles.addAll(CloudFileInfo
								.parseList(CloudClient.listFiles(
										this.activity.handler, entry2.path)));
					}
					for (CloudFileInfo entry3 : this.activity.jpgFiles) {
						if (!entry3.directory) {
							CloudFileListActivity.access$6100(this.activity, entry3);
						}
					}
			}
		}
		this.activity.handler.post((Runnable) new FileListUpdater(this));
	}
}
