// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_STORAGE_DEVICE implements java.io.Serializable {
	public int nPhysicNo;
	public byte byState;
	public long nTotalSpace;
	public long nFreeSpace;
}
