// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_MOTION_WINDOW implements java.io.Serializable {
	public int nSenseLevel;
	public int nMotionRow, nMotionCol;
	public byte[][] byRegion = new byte[32][32];
}
