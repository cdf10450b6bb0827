// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_OUT_STORAGE_DEV_INFOS implements java.io.Serializable {
	public int nDevInfosNum;
	public NET_STORAGE_DEVICE[] stuStoregeDevInfos = new NET_STORAGE_DEVICE[32];

	public NET_OUT_STORAGE_DEV_INFOS() {
		for (int i = 0; i < stuStoregeDevInfos.length; i++) stuStoregeDevInfos[i] = new NET_STORAGE_DEVICE();
	}
}
