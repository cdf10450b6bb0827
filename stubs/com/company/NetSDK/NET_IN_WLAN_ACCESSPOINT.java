// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_IN_WLAN_ACCESSPOINT implements java.io.Serializable {
	public byte[] szSSID = new byte[36];
}
