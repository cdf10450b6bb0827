// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_IN_SET_SMART_LOCK_USERNAME implements java.io.Serializable {
	public byte[] szSerialNumber = new byte[32];
	public byte[] szUserID = new byte[32];
	public byte[] szName = new byte[64];
	public int emType;
}
