// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class ALARM_CONTROL implements java.io.Serializable {
	public short index;
	public short state;
}
