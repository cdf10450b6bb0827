/*
 * Writes an encode configuration supplied by the caller to one channel through
 * EncodeCapsManager.setEncodeConfig, reading nothing back, and onPostExecute reports only that
 * call's result code to EncodeSaveListener.onSaved; with a null listener the result is dropped.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class EncodeSaveTask extends LoginTask {
	private int channel;
	private CFG_ENCODE_INFO encodeInfo;
	private EncodeSaveListener listener;	

	public EncodeSaveTask(DeviceInfo di, int chn, CFG_ENCODE_INFO encodeInfo, EncodeSaveListener listener) {
		channel = chn;
		device = di;
		this.encodeInfo = encodeInfo;
		this.listener = listener;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... args) {
		return EncodeCapsManager.getInstance().setEncodeConfig(handle.handle, channel, encodeInfo);
	}

	protected void deliverResult(Integer result) {
		if (listener != null)
		{
			listener.onSaved(result);
		}
	}

	
	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

	

}
