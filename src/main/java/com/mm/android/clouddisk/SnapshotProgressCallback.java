/*
 * Progress callback for SnapshotThread that adds no behaviour to its base; SnapshotThread creates
 * it starting at zero bytes.
 */
package com.mm.android.clouddisk;

class SnapshotProgressCallback extends TimestampHolder {
	final SnapshotThread thread;

	SnapshotProgressCallback(final SnapshotThread thread2, final long downloaded) {
		super(downloaded);
		this.thread = thread2;
	}
}
