package com.mm.android.clouddisk;

class FileProgressCallback extends TimestampHolder {
	final FileDownloadThread thread;

	FileProgressCallback(final FileDownloadThread thread2, final long downloaded) {
		super(downloaded);
		this.thread = thread2;
	}
}
