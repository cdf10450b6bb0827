/*
 * Holds one entry of the file-type screen: its display name and path.
 */
package com.mm.android.clouddisk;

class FileTypeItem {
	public String name;
	public String path;
	/**
	 * Back-reference to the owning screen; nothing in this type reads it.
	 */
	final CloudDiskFileTypeActivity activity;

	FileTypeItem(CloudDiskFileTypeActivity activity) {
		super();
		this.activity = activity;
	}
}
