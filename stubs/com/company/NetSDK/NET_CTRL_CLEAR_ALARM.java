// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_CTRL_CLEAR_ALARM implements java.io.Serializable {
	public boolean bEventType;
	public int nEventType;
	public int nChannelID;
}
