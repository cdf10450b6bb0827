// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_EXALARMCHANNELS implements java.io.Serializable {
	public int nMaxExAlarmInCount, nRetExAlarmInCount;
	public NET_EXALARMCHANNELS_INFO[] pstuExAlarmInInfo;
	public int nMaxExAlarmOutCount, nRetExAlarmOutCount;
	public NET_EXALARMCHANNELS_INFO[] pstuExAlarmOutInfo;

	public NET_EXALARMCHANNELS(int maxExAlarmIn, int maxExAlarmOut) {
		nMaxExAlarmInCount = maxExAlarmIn;
		nMaxExAlarmOutCount = maxExAlarmOut;
		pstuExAlarmInInfo = new NET_EXALARMCHANNELS_INFO[maxExAlarmIn];
		pstuExAlarmOutInfo = new NET_EXALARMCHANNELS_INFO[maxExAlarmOut];
		for (int i = 0; i < maxExAlarmIn; i++) pstuExAlarmInInfo[i] = new NET_EXALARMCHANNELS_INFO();
		for (int i = 0; i < maxExAlarmOut; i++) pstuExAlarmOutInfo[i] = new NET_EXALARMCHANNELS_INFO();
	}
}
