// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class AV_CFG_ChannelName implements java.io.Serializable {
	public byte[] szName = new byte[64];
}
