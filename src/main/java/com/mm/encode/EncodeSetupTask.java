/*
 * Writes a caller-supplied name and encode configuration to one channel through EncodeCapsManager,
 * and onPostExecute reports one combined result code to EncodeSetupListener.onSetupResult.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

// Sets a channel's name, then its encode configuration
public class EncodeSetupTask extends LoginTask {
	private String name;
	private int channel;
	private CFG_ENCODE_INFO encodeInfo;
	private EncodeSetupListener listener;

	public EncodeSetupTask(DeviceInfo di, int chn, String name, CFG_ENCODE_INFO encodeInfo, EncodeSetupListener listener) {
		this.channel = chn;
		this.name = name;
		this.device = di;
		this.encodeInfo = encodeInfo;
		this.listener = listener;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... args) {
		int ret = EncodeCapsManager.getInstance().setChannelName(handle.handle, channel, name);
		// A failed rename returns its code here, so the encode configuration is not written; 0
		// reaches the listener only when both calls returned 0.
		if (ret != 0)
		{
			return ret;
		}

		return EncodeCapsManager.getInstance().setEncodeConfig(handle.handle, channel, encodeInfo);
	}

	protected void deliverResult(Integer result) {
		if (listener != null)
		{
			listener.onSetupResult(result);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}
	
}
