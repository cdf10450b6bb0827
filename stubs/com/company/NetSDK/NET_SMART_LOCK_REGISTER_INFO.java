// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_SMART_LOCK_REGISTER_INFO implements java.io.Serializable {
	public int emType;
	public byte[] szName = new byte[64];
	public byte[] szUserID = new byte[32];
}
