/*
 * Gathers, in one logged-in run, what is needed to edit one channel's encoding: channel names from
 * ChannelNameManager, then the channel's current encode configuration and its encode capabilities
 * from EncodeCapsManager. onPostExecute passes the final result code and all the filled objects to
 * EncodeCapsListener.onEncodeCaps.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.channelname.ChannelNameManager;
import com.mm.login.task.LoginTask;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;

public class EncodeCapsTask extends LoginTask {	
	private int channel;
	private CFG_ENCODE_INFO encodeInfo;
	private EncodeCapsListener listener;
	private ArrayList<String> abilities;
	private ValueHolder mediaInfo;
	private ConfigTable cfgCache;
	
	public EncodeCapsTask(DeviceInfo di, int chn, EncodeCapsListener listener) {
		channel = chn;
		device = di;
		this.listener = listener;
		encodeInfo = new CFG_ENCODE_INFO();
		mediaInfo = new ValueHolder();
		cfgCache = new ConfigTable();
	}
	
	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... args) {
		// A new list is built on every run and filled by getChannelNames, which is passed -1
		// instead of this task's channel.
		abilities = new ArrayList<String>();
		ChannelNameManager.getInstance().getChannelNames(handle, -1, abilities);
		int ret = EncodeCapsManager.getInstance().queryEncodeInfo(handle.handle, channel, encodeInfo);
		// The capability query takes the configuration just read, so a nonzero code returns here
		// and the listener receives that code.
		if (ret != 0)
		{
			return ret;
		}
		return EncodeCapsManager.getInstance().getEncodeCapabilities(handle.handle, channel, mediaInfo, encodeInfo, cfgCache);
	}

	protected void deliverResult(Integer result) {
		if (listener != null)
		{
			listener.onEncodeCaps(result, channel, encodeInfo, cfgCache, mediaInfo, abilities);
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

	
}
