// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_OUT_ENCODE_CFG_CAPS implements java.io.Serializable {
	public NET_STREAM_CFG_CAPS[] stuMainFormatCaps = new NET_STREAM_CFG_CAPS[3];
	public NET_STREAM_CFG_CAPS[] stuExtraFormatCaps = new NET_STREAM_CFG_CAPS[3];

	public NET_OUT_ENCODE_CFG_CAPS() {
		for (int i = 0; i < stuMainFormatCaps.length; i++) stuMainFormatCaps[i] = new NET_STREAM_CFG_CAPS();
		for (int i = 0; i < stuExtraFormatCaps.length; i++) stuExtraFormatCaps[i] = new NET_STREAM_CFG_CAPS();
	}
}
