// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_TIME_SECTION implements java.io.Serializable {
	public int dwRecordMask;
	public int nBeginHour, nBeginMin, nBeginSec, nEndHour, nEndMin, nEndSec;

	static CFG_TIME_SECTION[][] week() {
		CFG_TIME_SECTION[][] w = new CFG_TIME_SECTION[7][6];
		for (CFG_TIME_SECTION[] day : w)
			for (int i = 0; i < day.length; i++) day[i] = new CFG_TIME_SECTION();
		return w;
	}
}
