/*
 * Queries the hard disk state and stores the free and used space of the first reported disk in
 * fields. deliverResult then passes those fields to the listener together with a status code.
 */
package com.mm.disk;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEV_DISKSTATE;
import com.company.NetSDK.SDK_HARDDISK_STATE;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class DiskStateQueryTask extends LoginTask {
	
	private DiskStateListener listener;
	
	private int usedSpace;
	
	private int freeSpace;

	public DiskStateQueryTask(DeviceInfo device, DiskStateListener l) {
		this.device = device;
		this.listener = l;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		// The status is -1 when the query fails, 0 when it succeeds but reports no disks, and 1
		// when space figures were read; for -1 and 0 both space fields keep their default 0.
		int ret = 0;
		SDK_HARDDISK_STATE pstDiskStat = new SDK_HARDDISK_STATE();
		boolean bRet = INetSDK.QueryDevState(handle.handle, 4, pstDiskStat, 5000);
		if (!bRet) {
			ret = -1;
		} else if (pstDiskStat.dwDiskNum <= 0) {
			ret = 0;
		} else {
			NET_DEV_DISKSTATE diskState = pstDiskStat.stDisks[0];
			freeSpace = diskState.dwFreeSpace;
			// Used space is derived, so a volume of 1000 with 300 free gives 700.
			usedSpace = diskState.dwVolume - freeSpace;
			ret = 1;
		}
		return ret;
	}

	protected void deliverResult(Integer result) {
		if (listener != null) {
			listener.onDiskStateQueried(result, usedSpace, freeSpace);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

}
