/*
 * Reads the record configuration of one channel through RecordConfigManager and hands the
 * manager's result code and the filled record info to a listener.
 */
package com.mm.logic.setting.record;

import com.company.NetSDK.CFG_RECORD_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class RecordConfigGetTask extends LoginTask {

	private RecordConfigGetListener listener;

	private CFG_RECORD_INFO recordInfo;

	private int channel;

	public RecordConfigGetTask(DeviceInfo device, int channel, RecordConfigGetListener l) {
		this.device = device;
		this.channel = channel;
		this.listener = l;
		// Allocated here so the manager has an object to fill during execution, and the listener
		// receives that same instance afterwards.
		this.recordInfo = new CFG_RECORD_INFO();
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		Integer ret = RecordConfigManager.getInstance().getRecordConfig(handle.handle, channel, recordInfo);
		return ret;
	}

	protected void deliverResult(Integer result) {
		if (listener != null) {
			listener.onRecordConfigGot(result, recordInfo);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

}
