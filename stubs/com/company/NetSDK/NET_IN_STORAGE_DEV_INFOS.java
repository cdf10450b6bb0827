// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_IN_STORAGE_DEV_INFOS implements java.io.Serializable {
	public int emVolumeType;
}
