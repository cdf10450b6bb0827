// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_PARAM implements java.io.Serializable {
	public int nWaittime;
	public int nConnectTime;
	public int nSubConnectSpaceTime;
	public int nGetConnInfoTime;
	public byte byNetType;
}
