// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_DEVICEINFO_Ex implements java.io.Serializable {
	public byte[] sSerialNumber = new byte[48];
	public int nAlarmInPortNum, nAlarmOutPortNum;
	public int nDiskNum;
	public int nDVRType;
	public int nChanNum;
	public int nLeftLogTimes;
}
