package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

public interface ChannelEncodeListener {

	/**
	 *
	 * @param result 0 on success, otherwise the error code returned by {@link ChannelEncodeTask}
	 * @param channel the channel number that this config refers to
	 * @param encodeInfo the channel's encode configuration
	 * @param cfgCache the config table filled in while reading the encode capabilities
	 * @param mediaAbility the value holder filled in while reading the encode capabilities
	 */
	public void onChannelEncodeInfo(int result, int channel, CFG_ENCODE_INFO encodeInfo,
									ConfigTable cfgCache, ValueHolder mediaAbility);
}
