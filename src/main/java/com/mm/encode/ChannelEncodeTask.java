package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

/**
 * A task to be executed on a background thread, which queries a channel's encode capabilities
 */
public class ChannelEncodeTask extends LoginTask {
	private int channel;
	private CFG_ENCODE_INFO encodeInfo;
    private ChannelEncodeListener listener;
	private ValueHolder mediaInfo;
	private ConfigTable cfgCache;

	/**
	 *
	 * @param device device info that contains information about which device to perform this operation on
	 * @param chn channel number
	 * @param listener listener that receives the result of this operation
	 */
    public ChannelEncodeTask(DeviceInfo device, int chn, ChannelEncodeListener listener) {
        this.channel = chn;
        this.device = device;
        this.listener = listener;
		this.encodeInfo = new CFG_ENCODE_INFO();
		this.mediaInfo = new ValueHolder();
		this.cfgCache = new ConfigTable();
    }

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... args) {
		// encodeInfo is handed to getEncodeCapabilities only after queryEncodeInfo returned 0. Any
		// other code is returned as the task result and the capabilities query is skipped.
		int ret = EncodeCapsManager.getInstance().queryEncodeInfo(handle.handle, channel, encodeInfo);
		if (ret != 0) {
			return ret;
		}
		return EncodeCapsManager.getInstance().getEncodeCapabilities(handle.handle, channel, mediaInfo, encodeInfo, cfgCache);
	}
	
	/**
	 * The listener receives the objects the task created and passed to the manager. After a
	 * non-zero result they may be partly filled or still fresh.
	 */
	protected void deliverResult(Integer result) {
		if (listener != null)
		{
			listener.onChannelEncodeInfo(result, channel, encodeInfo, cfgCache, mediaInfo);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}
}
