// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_GET_CODEID_LIST implements java.io.Serializable {
	public NET_CODEID_INFO[] pstuCodeIDInfo;

	public NET_GET_CODEID_LIST(int count) {
		pstuCodeIDInfo = new NET_CODEID_INFO[count];
		for (int i = 0; i < count; i++) pstuCodeIDInfo[i] = new NET_CODEID_INFO();
	}
}
