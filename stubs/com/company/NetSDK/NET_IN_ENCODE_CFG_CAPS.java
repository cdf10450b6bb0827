// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_IN_ENCODE_CFG_CAPS implements java.io.Serializable {
	public int nChannelId;
	public int nStreamType;
	public byte[] pchEncodeJson;
}
