// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_OUT_WLAN_ACCESSPOINT implements java.io.Serializable {
	public int nCount;
	public NET_WLAN_ACCESSPOINT_INFO[] stuInfo = new NET_WLAN_ACCESSPOINT_INFO[64];

	public NET_OUT_WLAN_ACCESSPOINT() {
		for (int i = 0; i < stuInfo.length; i++) stuInfo[i] = new NET_WLAN_ACCESSPOINT_INFO();
	}
}
