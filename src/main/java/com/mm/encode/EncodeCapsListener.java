/*
 * Callback that receives a result code and channel together with their encode configuration,
 * ConfigTable, ValueHolder and list of ability strings.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;

public interface EncodeCapsListener {
	public void onEncodeCaps(int code, int channel, CFG_ENCODE_INFO encodeInfo, 
			ConfigTable cfgCache, ValueHolder holder, ArrayList<String> abilities);
}
