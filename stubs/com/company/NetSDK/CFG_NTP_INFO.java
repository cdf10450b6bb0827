// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_NTP_INFO implements java.io.Serializable {
	public boolean bEnable;
	public int emTimeZoneType;
}
