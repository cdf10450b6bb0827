// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_DEV_DISKSTATE implements java.io.Serializable {
	public int dwVolume;
	public int dwFreeSpace;
}
