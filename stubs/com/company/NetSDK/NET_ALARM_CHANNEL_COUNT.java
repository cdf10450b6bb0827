// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_ALARM_CHANNEL_COUNT implements java.io.Serializable {
	public int nLocalAlarmIn;
}
