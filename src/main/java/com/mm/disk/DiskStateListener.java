/*
 * Callback that receives a disk query result with used and free space.
 */
package com.mm.disk;

public interface DiskStateListener {
	
	public void onDiskStateQueried(int result, int usedSpace, int freeSpace);

}
