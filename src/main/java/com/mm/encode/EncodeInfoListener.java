/*
 * Callback that receives a result code and channel together with their encode configuration,
 * ConfigTable and ValueHolder.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

public interface EncodeInfoListener {
	public void onEncodeInfo(int code, int channel, CFG_ENCODE_INFO encodeInfo, ConfigTable cfgCache, ValueHolder holder);
}
