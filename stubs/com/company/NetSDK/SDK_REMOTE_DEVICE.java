// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_REMOTE_DEVICE implements java.io.Serializable {
	public byte[] szDevType = new byte[32];
}
