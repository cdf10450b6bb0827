/*
 * Callback that receives the result code of a disk format.
 */
package com.mm.disk;

public interface DiskFormatListener {

	public void onDiskFormatted(int result);

}
