/*
 * One remote file row in the download list, holding its name, remote path, byte size and checkbox
 * selection flag.
 */
package com.mm.android.clouddisk;

class CloudFileItem {
	final CloudFileDownLoadActivity activity;
	public String fileName;
	public String remotePath;
	public boolean selected;
	public long size;

	CloudFileItem(final CloudFileDownLoadActivity activity2) {
		this.activity = activity2;
	}
}
