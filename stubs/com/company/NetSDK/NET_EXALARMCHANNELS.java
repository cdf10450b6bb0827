// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_EXALARMCHANNELS implements java.io.Serializable {
	public int nRetExAlarmInCount;
	public NET_EXALARMCHANNELS_INFO[] pstuExAlarmInInfo;

	public NET_EXALARMCHANNELS(int maxExAlarmIn, int maxExAlarmOut) {
		pstuExAlarmInInfo = new NET_EXALARMCHANNELS_INFO[maxExAlarmIn];
		for (int i = 0; i < maxExAlarmIn; i++) pstuExAlarmInInfo[i] = new NET_EXALARMCHANNELS_INFO();
	}
}
