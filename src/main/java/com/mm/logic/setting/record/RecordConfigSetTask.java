/*
 * Writes a caller-supplied record configuration for one channel through RecordConfigManager and
 * passes the manager's result code to a listener.
 */
package com.mm.logic.setting.record;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class RecordConfigSetTask extends LoginTask {

	private RecordConfigSetListener listener;

	private CFG_RECORD_INFO recordInfo;

	private int channel;

	public RecordConfigSetTask(DeviceInfo device, int channel, CFG_RECORD_INFO recordInfo, RecordConfigSetListener l) {
		this.device = device;
		this.channel = channel;
		// Held by reference, so any changes the caller makes to this object before the task
		// executes end up in what is written.
		this.recordInfo = recordInfo;
		this.listener = l;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		return RecordConfigManager.getInstance().setRecordConfig(handle.handle, channel, recordInfo);
	}

	protected void deliverResult(Integer result) {
		if (listener != null) {
			listener.onRecordConfigSet(result);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}
}
