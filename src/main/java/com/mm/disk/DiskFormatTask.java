/*
 * Sends a disk control command over the device's login handle and reports the outcome to a
 * listener as 0 for success or the SDK's last error code.
 */
package com.mm.disk;

import com.company.NetSDK.DISKCTRL_PARAM;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class DiskFormatTask extends LoginTask {

	private DiskFormatListener listener;

	public DiskFormatTask(DeviceInfo device, DiskFormatListener l) {
		this.device = device;
		this.listener = l;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		DISKCTRL_PARAM in = new DISKCTRL_PARAM();
		// Both control fields are fixed at 0, so every run sends the same index and control type
		// and callers cannot choose them.
		in.nIndex = 0;
		in.ctrlType = 0;
		boolean bRet = INetSDK.ControlDevice(handle.handle, 2, in, 5000);
		if (!bRet) { // 获取错误信息
			return INetSDK.GetLastError();
		}
		return 0;
	}

	protected void deliverResult(Integer result) {
		if (listener != null) {
			listener.onDiskFormatted(result);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

}
