/*
 * Reads one channel's encode capabilities against an encode configuration that the caller already
 * holds, rather than reading that configuration from the device first. Results land in a
 * ConfigTable and ValueHolder created per task, and onPostExecute passes the result code, these
 * two and the caller's own encodeInfo object to EncodeInfoListener.onEncodeInfo.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

public class EncodeInfoTask extends LoginTask {
	private int channel;
	private CFG_ENCODE_INFO encodeInfo;
	private EncodeInfoListener listener;
	private ConfigTable cfgCache;
	private ValueHolder mediaInfo;
	
	public EncodeInfoTask(DeviceInfo di, int chn, CFG_ENCODE_INFO encodeInfo, EncodeInfoListener listener) {
		this.channel = chn;
		this.device = di;
		this.encodeInfo = encodeInfo;
		cfgCache = new ConfigTable();
		mediaInfo = new ValueHolder();
		this.listener = listener;
	}

	
	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... args) {
		EncodeCapsManager mgr = EncodeCapsManager.getInstance(); 		
		return mgr.getEncodeCapabilities(handle.handle, channel, mediaInfo, encodeInfo, cfgCache);
	}

	protected void deliverResult(Integer result) {
		if (listener != null)
		{
			listener.onEncodeInfo(result, channel, encodeInfo, cfgCache, mediaInfo);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}
}
