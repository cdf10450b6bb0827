// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_MOTION_INFO implements java.io.Serializable {
	public boolean bEnable;
	public boolean abDetectRegion;
	public int nSenseLevel;
	public int nMotionRow, nMotionCol;
	public byte[][] byRegion = new byte[32][32];
	public CFG_MOTION_WINDOW[] stuRegion = new CFG_MOTION_WINDOW[1];
	public CFG_ALARM_MSG_HANDLE stuEventHandler = new CFG_ALARM_MSG_HANDLE();
	public CFG_TIME_SECTION[][] stuTimeSection = CFG_TIME_SECTION.week();

	public CFG_MOTION_INFO() {
		for (int i = 0; i < stuRegion.length; i++) stuRegion[i] = new CFG_MOTION_WINDOW();
	}
}
