// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_WLAN_ACCESSPOINT_INFO implements java.io.Serializable {
	public byte[] szSSID = new byte[0];
	public int nAuthMode;
	public int nEncrAlgr;
}
