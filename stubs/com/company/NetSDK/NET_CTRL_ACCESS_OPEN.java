// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_CTRL_ACCESS_OPEN implements java.io.Serializable {
	public int nChannelID;
	public String szTargetID;
}
