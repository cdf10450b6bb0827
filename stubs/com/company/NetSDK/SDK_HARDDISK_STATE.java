// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_HARDDISK_STATE implements java.io.Serializable {
	public int dwDiskNum;
	public NET_DEV_DISKSTATE[] stDisks = new NET_DEV_DISKSTATE[32];

	public SDK_HARDDISK_STATE() {
		for (int i = 0; i < stDisks.length; i++) stDisks[i] = new NET_DEV_DISKSTATE();
	}
}
