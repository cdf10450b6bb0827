// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_CTRL_LOWRATEWPAN_REMOVE implements java.io.Serializable {
	public byte[] szSerialNumber = new byte[32];
}
