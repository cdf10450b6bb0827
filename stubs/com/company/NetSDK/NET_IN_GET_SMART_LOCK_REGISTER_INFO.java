// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_IN_GET_SMART_LOCK_REGISTER_INFO implements java.io.Serializable {
	public int nOffset;
	public byte[] szSerialNumber = new byte[32];
}
